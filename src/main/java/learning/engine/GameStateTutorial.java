/*
 * Shows a numbered sequence of full-screen images. beginTutorial chooses the image-key prefix and
 * page count and resets to page 1. render draws the image whose key is that prefix plus the page
 * number, and each key or mouse press moves on one page, returning to the main menu once the last
 * page is passed.
 */
package learning.engine;

import learning.content.ContentManager;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

public class GameStateTutorial extends BasicGameState {
    private int id_;
    /**
     * Current page, counted from 1 and compared against pageCount_ after each press.
     */
    private int page_;
    private int pageCount_;
    private String tutorial_name_;
    private LearningGame engine_;

    /**
     * The singleton class instance
     */
    private static GameStateTutorial instance_ = new GameStateTutorial();

    /**
     * Get the singleton class reference
     *
     * @return the instance
     */
    public static GameStateTutorial get() {
        return instance_;
    }

    public void initInstance(LearningGame engine, int id) {
        this.id_ = id;
        this.engine_ = engine;
    }
    
    @Override
    public void keyPressed(int key, char c) {
        // The page is advanced before the check, so page_ passes pageCount_ on the last press. For
        // example, the 7th press in the sorting tutorial makes page_ 8 and enters the main menu;
        // beginTutorial resets it on the next visit.
        page_++;
        if (page_ > pageCount_) {
            engine_.enterState(GameStateMainMenu.get().getID());
        }
    }
    
    @Override
    public void mousePressed(int button, int x, int y) {
        // Mouse presses advance the page in the same way as key presses, whatever the button or
        // position.
        page_++;
        
        if (page_ > pageCount_) {
            engine_.enterState(GameStateMainMenu.get().getID());
        }
    }    
    

    
    @Override
    public void init(GameContainer container, StateBasedGame game) throws SlickException {
        engine_ = (LearningGame) game;
        System.out.println("Initialising InGame State");
    }    
    
    @Override
    public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException {
        // The key is the prefix plus the page number, such as tut_sort_3; ContentManager returns
        // its placeholder image for a key it does not hold.
        g.drawImage(ContentManager.get().getImage(tutorial_name_ +  page_), 0, 0, Color.white);
    }

    @Override
    public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {

    }
    
    @Override
    public int getID() {
        return id_;
    }
        
    /** 
     * Begin a tutorial
     * @param id the tutorial id
     */
    public void beginTutorial(int id) {
        // Starts at 1 because the tutorial images are numbered from 1.
        page_ = 1;
        switch (id) {
            case 0: {
                tutorial_name_  = "tut_sort_";
                pageCount_ = 7;
            } break;
            
            case 1: {
                tutorial_name_  = "tut_shape_";
                pageCount_ = 2;
                
            } break;
            
            // Any other id keeps the previous prefix and page count.
            default: break;                                                                           
        }      
    }
    
    /**
     * Load the game from a specific save file
     * @param saveFileName the save file
     */
    public void loadGame(String saveFileName) {
        
    }
}
