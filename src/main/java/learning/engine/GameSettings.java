package learning.engine;

import org.newdawn.slick.Color;

/**
 * Class to store settings for the game
 */

public final class GameSettings {
    
    /**
     * The version number of the game
     */
    public static final String VERSION = "1.0";
    
    /**
     * The number of shape puzzles
     */
    public static final int SHAPE_PUZZLE_COUNT = 3;
    
    /**
     * The default font
     */
    public static final String FONT_DEFAULT = "font_default";
    
    /**
     * The font for UI labels
     */
    public static final String FONT_UI_LABEL = "font_default";
    
    /**
     * The font for buttons
     */
    public static final String FONT_BUTTON = "font_default";
    
    /**
     * The font for the main menu header
     */
    public static final String FONT_MENU_HEADER = "font_default";
    
    /**
     * The font for the main menu messages
     */
    public static final String FONT_MENU_MESSAGE = "font_default";
    
    /**
     * The placeholder image used when other resources cannot be obtained
     */
    public static final String IMAGE_PLACEHOLDER = "placeholder";
    
    /**
     * The default variable image
     */
    public static final String IMAGE_VARIABLE = "variable";
    
    /**
     * The variable slot image
     */
    public static final String IMAGE_VARIABLE_SLOT = "variable_slot";
    
    /**
     * The variable slot win image
     */
    public static final String IMAGE_VARIABLE_SLOT_WIN = "variable_slot_win";
    
    /**
     * The variable selected image
     */
    public static final String IMAGE_VARIABLE_SELECT = "selected";
    
    /**
     * The slot fill image
     */
    public static final String IMAGE_SLOT_FILL = "slot_fill";
        
    /**
     * The image for the in-game menu
     */
    public static final String IMAGE_MENU = "menu";
    
    /**
     * The shadow mask effect name
     */
    public static final String EFFECT_SHADOWMASK = "effect_shadowmask";
    
    /**
     * The default text colour
     */
    public static final Color COLOUR_DEFAULT = Color.white;
        
    /**
     * Background colour for selected variable
     */
    public static final Color COLOUR_VARIABLE_SELECTED = Color.green;
    
    /**
     * Background colour for an empty slot that is available to fill
     */
    public static final Color COLOUR_VARIABLE_FILL = new Color(0, 220, 0, 70);
    
    /**
     * Background colour for an empty slot that is not available to be filled
     */
    public static final Color COLOUR_VARIABLE_FAIL = new Color(220, 0, 0, 70);
    
    /**
     * Variable text colour
     */
    public static final Color COLOUR_VARIABLE_TEXT = Color.black;
        
    /**
     * A good feedback colour
     */
    public static final Color COLOUR_GOOD = Color.green;
    
    /**
     * A bad feedback colour
     */
    public static final Color COLOUR_BAD = Color.red;
    
    /**
     * The text colour for buttons
     */
    public static final Color COLOUR_BUTTON_TEXT = new Color(255, 255, 255);
    
    /**
     * The colour for selected shape parts
     */
    public static final Color COLOUR_SHAPE_SELECTED = new Color(255, 255, 255, 150);
    
    /**
     * List of colours to colour the shape puzzles with
     */    
    public static Color[] COLOUR_SHAPES = new Color[] {
        new Color(225,   0, 162),
        new Color(  0,  66, 127),
        new Color(100, 127,   0),
        new Color(240, 100,   0),
        new Color(100,   0, 180),
        new Color(240,  10,  10),
        new Color(250, 210,   0),
        new Color(180, 240,   0),
        new Color(  0, 150, 250),
        new Color(255, 170, 130),
    };
    
    /**
     * Whether the game is the Java applet build
     */
    public static boolean isAppletBuild_ = false;
    
    /**
     * Whether the game is in debug mode
     */
    private static boolean isDebugMode_ = false;
    
    /**
     * Checks if debug mode is enabled
     * @return true if debug mode is enabled
     */
    public static boolean isDebugMode() {
        // Debug mode starts off and changes only through toggleDebugMode.
        return isDebugMode_;
    }

    /**
     * Toggle the debug mode
     */
    public static void toggleDebugMode() {
        // Each call flips the flag, so two calls restore the earlier state. It is a plain static
        // field with no synchronisation.
        isDebugMode_ = !isDebugMode_;
    }
    
}
