package learning.engine;

import learning.content.ContentManager;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Handles adding all game states to the program and handles the main game
 * logic for switching between the different game states during execution of
 * the program.
 */
public class LearningGame extends StateBasedGame {
    /** Initialises game settings for applet */
    public LearningGame() {
        super("Order From Chaos 1.0");
        // isAppletBuild_ is static, so whichever constructor ran last decides it. main uses the
        // titled one, which marks a standalone build.
        GameSettings.isAppletBuild_ = true;
    }
    
    /** Initialises game for standalone application */
    public LearningGame(String title) {
        super(title);
        GameSettings.isAppletBuild_ = false;
    }
    
    /**
     * Enables software rendering should hardware rendering be unavailable.
     */
    public static void setSoftwareRendering() {
        // Must be set before the display is created, which is why main calls this first.
        System.setProperty("org.lwjgl.opengl.Display.allowSoftwareOpenGL", "true");
        if (System.getProperty("org.lwjgl.opengl.Display.allowSoftwareOpenGL").equals("true")) {
            System.out.println("Software rendering ENABLED.");
        } else {
            System.out.println("Software rendering DISABLED.");
        }
    }

    /**
     * Initialises the game list.
     */
    public void initStatesList(GameContainer container) throws SlickException {
        // set container parameters
        container.setTargetFrameRate(60);
        container.setVSync(true);
        container.setShowFPS(false);
        
        // IDs are handed out in order: main menu 0, in-game 1, tutorial 2. Each state gets its ID
        // before addState, which registers states by their ID.
        int i = 0;
        ((GameStateMainMenu) GameStateMainMenu.get()).initInstance(this, i++);
        GameStateInGame.get().initInstance(this, i++);
        GameStateTutorial.get().initInstance(this, i++);
        
        addState(GameStateMainMenu.get());
        addState(GameStateInGame.get());
        addState(GameStateTutorial.get());

        // attempt to load content and enter the main menu
        boolean contentLoaded = ContentManager.get().loadContent();
      
        // Content loads only after the states are registered. On failure the process exits with
        // status 1 before any state is entered.
        if (contentLoaded) enterState(GameStateMainMenu.get().getID());
        else if (!contentLoaded) {
            System.out.println("Error loading resources, check the content folder.");
            System.exit(1);
        }
    }
    
    /**
     * Toggles full screen mode for the program.
     */
    public void toggleFullScreen() {
        // Flips between fullscreen and windowed. A failed switch is only printed.
        if (getContainer().isFullscreen() == false) {
            try {
                getContainer().setFullscreen(true);
            } catch (SlickException e) {
                System.out.println("Error setting fullscreen mode!");
                e.printStackTrace();
            }
        } else {
            try {
                getContainer().setFullscreen(false);
            } catch (SlickException e) {
                System.out.println("Error setting fullscreen mode!");
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void enterState(int id) {
        super.enterState(id);
        GameStateMainMenu.get().getID();
    }

    /**
     * Main entry point for the program.
     */
    public static void main(String[] args) {
        setSoftwareRendering();
        
        try {
            LearningGame engine = new LearningGame("Order From Chaos 1.0");         
            AppGameContainer container = new AppGameContainer(engine);
 
            // setDisplayMode is called twice, and the later 800x640 windowed call is the one in
            // effect when start() runs.
            int width = container.getScreenWidth();
            int height = container.getScreenHeight();
            container.setDisplayMode(width, height, true);
            container.setDisplayMode(800, 640, false);
            // With alwaysRender off, rendering stops while the window lacks focus.
            container.setAlwaysRender(false);
            container.start();
        } catch (SlickException e) {
            e.printStackTrace();
        }        
    }
}
