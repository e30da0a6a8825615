package learning.engine;

import org.newdawn.slick.Color;

/**
 * Class to allow an individual string to have a specific colour to it
 */
public class ColorString {
    /**
     * The string
     */
    private String string_;
    
    /**
     * the colour for that string
     */
    private Color color_;
    
    /**
     * Constructor to specify the string and colour
     * @param string
     * @param color 
     */
    public ColorString(String string, Color color) {
        // The colour is stored as given. A null is not replaced by the default.
        string_ = string;
        color_ = color;
    }
    
    /**
     * Constructor for using the default colour
     * @param string 
     */
    public ColorString(String string) {
        string_ = string;
        // Every string built this way refers to the same shared GameSettings.COLOUR_DEFAULT
        // object.
        color_ = GameSettings.COLOUR_DEFAULT;
    }
    
    /**
     * Get the string
     * @return the string
     */
    public String getString() {
        return string_;
    }
    
    /**
     * Return the colour
     * @return the colour
     */
    public Color getColor () {
        return color_;
    }
    
}
