package learning.content;

import java.util.HashMap;

import learning.engine.GameSettings;
import learning.puzzle.InfoPuzzle;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.Color;
import org.newdawn.slick.Image;
import org.newdawn.slick.Music;
import org.newdawn.slick.Sound;
import org.newdawn.slick.SpriteSheet;

/**
 * Class to manage resources such as images and sounds
 */
public class ContentManager {

    /**
     * The singleton instance of this ContentManager
     */
    private static ContentManager instance_ = new ContentManager();

    /**
     * The map containing the SpriteSheets
     */
    private HashMap<String, SpriteSheet> spriteSheetMap_ = new HashMap<>();

    /**
     * The map containing the Images
     */
    private HashMap<String, Image> imageMap_ = new HashMap<>();

    /**
     * The map containing the fonts
     */
    private HashMap<String, AngelCodeFont> fontMap_ = new HashMap<>();

    /**
     * The map containing the sounds
     */
    private HashMap<String, Sound> soundMap_ = new HashMap<>();

    /**
     * The map containing the music
     */
    private HashMap<String, Music> musicMap_ = new HashMap<>();

    /**
     * Private constructor
     */
    private ContentManager() { }

    /**
     * Get the singleton reference
     * @return the ContentManager
     */
    public static ContentManager get() {
        // The instance is created when the class loads, so every caller shares the same maps.
        return instance_;
    }

    /**
     * Add a SpriteSheet to the map
     * @param key the key of the SpriteSheet
     * @param image the Image of the SpriteSheet
     */
    public void addSpriteSheet(String key, SpriteSheet image) {
        // Putting under an existing key replaces the earlier SpriteSheet.
        spriteSheetMap_.put(key, image);
    }

    /**
     * Get an image from a spritesheet specific Sprite
     * @param key the key of the SpriteSheet
     * @param x the colum index of the Sprite
     * @param y the row index of the Sprite
     * @return the Image
     */
    public Image getImage(String key, int x, int y) {
        Image image = null;
        try {
            // Any exception here falls back to the placeholder image. This covers a key with no
            // sheet, where get returns null, and also a sprite lookup that throws for its indices.
            // The result is still null if the placeholder was never added.
            image = spriteSheetMap_.get(key).getSprite(x, y);
        } catch (Exception e) {
            image = imageMap_.get(GameSettings.IMAGE_PLACEHOLDER);
        }
        return image;
    }

    /**
     * Get the SpriteSheet
     * @param key the key of the SpriteSheet
     * @return the SpriteSheet
     */
    public SpriteSheet getSpriteSheet(String key) {
        // A missing key falls back to whatever sheet is stored under the placeholder key. It is
        // null if there is none.
        SpriteSheet spriteSheet = spriteSheetMap_.get(key);
        if (spriteSheet == null) {
            spriteSheet = spriteSheetMap_.get(GameSettings.IMAGE_PLACEHOLDER);
        }
        return spriteSheet;
    }

    /**
     * Add an Image to the map
     * @param key the key of the Image
     * @param image the Image
     */
    public void addImage(String key, Image image) {
        imageMap_.put(key, image);
    }
    
    /**
     * Get an Image
     * @param key the key of the Image
     * @return the Image
     */
    public Image getImage(String key) {
        // Unknown keys return the placeholder image rather than null once loadContent has added
        // it.
        Image returnImage = imageMap_.get(key);
        if (returnImage == null) {
            returnImage = imageMap_.get(GameSettings.IMAGE_PLACEHOLDER);
        }
        return returnImage;
    }

    /**
     * Add a Font to the map
     * @param key the key of the font
     * @param font the font
     */
    public void addFont(String key, AngelCodeFont font) {
        fontMap_.put(key, font);
    }
    
    /**
     * Get a font
     * @param key the key of the font
     * @return the font
     */
    public AngelCodeFont getFont(String key) {
        // No fallback: an unknown key returns null, as with sounds and music below.
        return fontMap_.get(key);
    }

    /**
     * Add a Sound to the map
     * @param key the key of the Sound
     * @param sound the sound
     */
    public void addSound(String key, Sound sound) {
        soundMap_.put(key, sound);
    }
    
    /**
     * Get an Sound
     * @param key the key of the Sound
     * @return the Sound
     */
    public Sound getSound(String key) {
        return soundMap_.get(key);
    }
        
    /**
     * Add Music to the map
     * @param key the key of the music
     * @param music the music
     */
    public void addMusic(String key, Music music) {
        musicMap_.put(key, music);
    }
    
    /**
     * Get Music
     * @param key the key of the music
     * @return the Music
     */
    public Music getMusic(String key) {
        return musicMap_.get(key);
    }
    
    /**
     * Load all content
     * @return true if all content loaded OK
     */
    public boolean loadContent() {
        // The first failure aborts the rest of the load. Anything added before it stays in the
        // maps.
        try {

            // Set default color for background of images
            Color transparentColor = new Color(255, 0, 255);
            
            // Store paths of directories used
            String contentPath = "content/";
            // Every path is relative and built as content/<folder>/<name>.png.
            String graphicsPathVariable = contentPath + "graphics/variable/";
            String graphicsPathShape = contentPath + "graphics/shape/";
            String graphicsPathTutorials = contentPath + "graphics/tut/";
            String uiPath = contentPath + "ui/";
            String fontPath = contentPath + "fonts/";
                        
            // Add placeholder - must be first
            get().addImage(GameSettings.IMAGE_PLACEHOLDER, new Image(uiPath + GameSettings.IMAGE_PLACEHOLDER + ".png", transparentColor));

            // Add menu
            get().addImage("button0", new Image(uiPath + "button0" + ".png", transparentColor));
            get().addImage("button1", new Image(uiPath + "button1" + ".png", transparentColor));
            get().addImage("button2", new Image(uiPath + "button2" + ".png", transparentColor));  
            get().addImage("question_button0", new Image(uiPath + "question_button0" + ".png", transparentColor));
            get().addImage("question_button1", new Image(uiPath + "question_button1" + ".png", transparentColor));
            get().addImage("question_button2", new Image(uiPath + "question_button2" + ".png", transparentColor));  
            get().addImage("logo", new Image(uiPath + "logo" + ".png", transparentColor));  

            get().addImage(GameSettings.IMAGE_VARIABLE_SELECT, new Image(uiPath + GameSettings.IMAGE_VARIABLE_SELECT + ".png", transparentColor));
            get().addImage("menu2", new Image(uiPath + "menu2" + ".png", transparentColor));

            // Add Tutorials
            for(int tutPageIndex = 1; tutPageIndex <= 7; tutPageIndex++ ) {
                get().addImage("tut_sort_" + tutPageIndex , new Image(graphicsPathTutorials + "tut_sort_" +tutPageIndex + ".png", transparentColor));
            }
            
            // The page counts 7 and 2 and the start at 1 must match pageCount_ and page_ in
            // GameStateTutorial.beginTutorial. Otherwise pages show as the placeholder.
            for(int tutPageIndex = 1; tutPageIndex <= 2; tutPageIndex++ ) {
                get().addImage("tut_shape_" + tutPageIndex , new Image(graphicsPathTutorials + "tut_shape_" + tutPageIndex + ".png", transparentColor));
            }
            
            // Add variable puzzle images
            get().addImage(GameSettings.IMAGE_SLOT_FILL, new Image(graphicsPathVariable + GameSettings.IMAGE_SLOT_FILL + ".png", transparentColor));
            get().addImage(GameSettings.IMAGE_VARIABLE, new Image(graphicsPathVariable + GameSettings.IMAGE_VARIABLE + ".png", transparentColor));
            get().addImage(GameSettings.IMAGE_VARIABLE_SLOT, new Image(graphicsPathVariable + GameSettings.IMAGE_VARIABLE_SLOT + ".png", transparentColor));
            get().addImage(GameSettings.IMAGE_VARIABLE_SLOT_WIN, new Image(graphicsPathVariable + GameSettings.IMAGE_VARIABLE_SLOT_WIN + ".png", transparentColor));

            // Add Shape puzzle images
            for (int shapePuzzleId = 0; shapePuzzleId < GameSettings.SHAPE_PUZZLE_COUNT; shapePuzzleId++) {
                get().addImage("shape" + shapePuzzleId, new Image(graphicsPathShape + shapePuzzleId + "/" + shapePuzzleId + ".png", transparentColor));  
                get().addImage("shape" + shapePuzzleId + "_done", new Image(graphicsPathShape + shapePuzzleId + "/" + shapePuzzleId + "_done" + ".png", transparentColor));  
                // Parts are numbered from 0, and loading stops at the first number without a file.
                // For example, files 1_0 to 1_3 give keys shape1_0 to shape1_3. A gap hides every
                // later part.
                int imageId = 0;
                
                // Load numbered parts until one fails to load
                while (true) {
                    // This relies on the Image constructor throwing for a missing file. Any
                    // exception ends this loop, not the whole load.
                    try {
                        get().addImage("shape" + shapePuzzleId + "_" + imageId, new Image(graphicsPathShape + shapePuzzleId + "/" + shapePuzzleId + "_" + imageId + ".png", transparentColor));
                        // The number advances only after a successful add, so the keys have no
                        // gaps.
                        imageId++;
                    } catch (Exception e) {
                        // This is the normal end of the part list. It is not reported and does not
                        // make loadContent return false.
                        break;
                    }
                }
            }

            // Load the font for drawing text
            Image fontImage = new Image(fontPath + GameSettings.FONT_DEFAULT + ".png");
            get().addFont(GameSettings.FONT_DEFAULT, new AngelCodeFont(fontPath + GameSettings.FONT_DEFAULT + ".fnt", fontImage));
            
            // Initialise the puzzle info
            InfoPuzzle.loadPuzzleInfo();

        } catch (Exception e) {
            // The stack trace is the only record of which resource failed.
            e.printStackTrace();
            return false;
        }
        
        return true;
    }

}
