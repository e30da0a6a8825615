/*
 * Front menu built from two button menus that share one position, plus two tutorial buttons.
 * Visibility flags switch between the main menu (New Game, Quit) and the game-choice menu
 * (sorting, Tangram, Back), and the tutorial buttons are shown only beside the game-choice menu.
 * Presses go to the first visible widget under the cursor. Releases decide whether to switch
 * menus, quit, start a puzzle in GameStateInGame or open GameStateTutorial. init builds every
 * widget and position, and the other callbacks assume it has run.
 */
package learning.engine;

import learning.content.ContentManager;
import learning.gui.WidgetButton;
import learning.gui.WidgetButtonMenu;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

public class GameStateMainMenu extends BasicGameState {

    /**
     * The main menu for the state
     */
    private WidgetButtonMenu mainMenu_;
    
    /**
     * The game menu for the state
     */
    private WidgetButtonMenu newGameMenu_;
    
    /**
     * The  button to open the tutorial for sorting
     */
    private WidgetButton tutorialSortButton_;
    
    /**
     * The button to open the tutorial for shapes
     */    
    private WidgetButton tutorialShapeButton_;
    
    /**
     * The logo image
     */
    private Image logoImage_;
    
    /**
     * The x position of the logo image
     */  
    private int logoX_;
    
    /**
     * The y position of the logo image
     */  
    private int logoY_;
       
    /**
     * Prevent double click switching to tutorial
     */
    private boolean wasInTutorial_ = false;     
           
    /**
     * The ID of this GameState
     */
    private int id_;    
    
    /**
     * Timer for click
     */
    private int clickTimer_ = 500;

    /**
     * The game engine
     */
    private LearningGame engine_;

    /**
     * The game container for this State
     */
    private GameContainer container_;

    /**
     * The singleton class instance
     */
    private static GameStateMainMenu instance_ = new GameStateMainMenu();

    /**
     * Get the singleton class reference
     *
     * @return the instance
     */
    public static BasicGameState get() {
        return instance_;
    }

    /**
     * Stores the id returned by getID and the engine; init assigns engine_ again from the
     * StateBasedGame.
     */
    public void initInstance(LearningGame engine, int id) {
        this.id_ = id;
        this.engine_ = engine;
    }
    
    @Override
    public void keyPressed(int key, char c) {
        Input input = container_.getInput();
        // The exit key ends the JVM at once, but only outside the applet build.
        if (!GameSettings.isAppletBuild_ && KeyMapping.get().isActionSelected(KeyMapping.KeyAction.EXIT, input, key)) {
            System.exit(0);
        }
    }
    
    @Override
    public void mouseClicked(int button, int x, int y, int clickCount) {
        
    }    
    
    @Override
    public void mousePressed(int button, int x, int y) {
        // Tests run in order and stop at the first match; because both menus share a position, the
        // visibility test chooses whichever one is shown. The tutorial buttons are tested without
        // a visibility check.
        if (mainMenu_.contains(x, y) && mainMenu_.isVisible()) {
            mainMenu_.mousePressed(button, x, y);
        } else if (newGameMenu_.contains(x, y) && newGameMenu_.isVisible()) {
            newGameMenu_.mousePressed(button, x, y);
        } else if (tutorialSortButton_.contains(x, y)) {
            tutorialSortButton_.mousePressed(button, x, y);
        } else if (tutorialShapeButton_.contains(x, y)) {
            tutorialShapeButton_.mousePressed(button, x, y);
        }
    }
    
    @Override
    public void mouseReleased(int button, int x, int y) {
        // Only left-button releases act. A button counts as chosen when the release lies inside it
        // and its isClicked is also true.
        if (button == Input.MOUSE_LEFT_BUTTON) {
            // Check whether a button on the GUI was clicked
            if (mainMenu_.isVisible()) {
                if (mainMenu_.getButton("btnNewGame").contains(x, y) && mainMenu_.getButton("btnNewGame").isClicked()) {
                    // Switching to the game-choice menu also shows the two tutorial buttons that
                    // sit beside its first two entries.
                    mainMenu_.setVisible(false);
                    newGameMenu_.setVisible(true);
                    tutorialSortButton_.setVisible(true);
                    tutorialShapeButton_.setVisible(true);               
                    
                } else if (!GameSettings.isAppletBuild_ && mainMenu_.getButton("btnQuit").contains(x, y) && mainMenu_.getButton("btnQuit").isClicked()) {

                    // The applet build has no btnQuit, and the && checks the applet flag before
                    // getButton is asked for it, so no lookup of the missing button happens.
                    System.exit(0);
                }
            } else if (newGameMenu_.isVisible()) {
                if (newGameMenu_.getButton("btnSort").contains(x, y) && newGameMenu_.getButton("btnSort").isClicked()) {
                    // The menus are reset to the main menu before a puzzle starts, so that menu is
                    // what shows on return to this state.
                    newGameMenu_.setVisible(false);
                    mainMenu_.setVisible(true);
                    tutorialSortButton_.setVisible(false);
                    tutorialShapeButton_.setVisible(false);
                    // beginNewGame must run before enterState so the in-game state has a puzzle
                    // before its first render; 0 selects the sorting puzzle.
                    GameStateInGame.get().beginNewGame(0);
                    engine_.enterState(GameStateInGame.get().getID());
                } else if (newGameMenu_.getButton("btnShape").contains(x, y) && newGameMenu_.getButton("btnShape").isClicked()) {
                    newGameMenu_.setVisible(false);
                    mainMenu_.setVisible(true);
                    tutorialSortButton_.setVisible(false);
                    tutorialShapeButton_.setVisible(false);
                    // 1 selects the shape puzzle.
                    GameStateInGame.get().beginNewGame(1);
                    engine_.enterState(GameStateInGame.get().getID());
                } else if (newGameMenu_.getButton("btnBack").contains(x, y) && newGameMenu_.getButton("btnBack").isClicked()) {
                    newGameMenu_.setVisible(false);
                    tutorialSortButton_.setVisible(false);
                    tutorialShapeButton_.setVisible(false);
                    mainMenu_.setVisible(true);
                }
            }
            
            // The tutorial buttons are checked after the menus on every left release.
            // wasInTutorial_ blocks a second entry until update has counted clickTimer_ below
            // zero. Tutorial 0 holds the sorting pages.
            if (tutorialSortButton_.isClicked(x, y) && !wasInTutorial_) {
                wasInTutorial_ = true;
                GameStateTutorial.get().beginTutorial(0);
                engine_.enterState(GameStateTutorial.get().getID());
            }
            
           if (tutorialShapeButton_.isClicked(x, y) && !wasInTutorial_) {
                // Tutorial 1 holds the shape pages.
                wasInTutorial_ = true;
                GameStateTutorial.get().beginTutorial(1);
                engine_.enterState(GameStateTutorial.get().getID());
            }            
            
        }
    }    

    @Override
    public void init(GameContainer container, StateBasedGame game) throws SlickException {
        engine_ = (LearningGame) game;
        container_ = container;
        System.out.println("Initialising MainMenu State");
        
        // Get the logo image
        logoImage_ = ContentManager.get().getImage("logo");
                
        // Set bottom position of main menu
        float menuY = container.getHeight() / 2 + container.getHeight() / 2 / 3;
        
        // Set the component positions
        mainMenu_ = new WidgetButtonMenu(new Vector2f(container.getWidth() / 2, menuY), "", "", false);
        // Both menus are placed at menuY, which is height/2 + height/6 with integer division; for
        // example, a 600-pixel-high window gives 300 + 100 = 400.
        mainMenu_.addButton("btnNewGame", "New Game");       
        // The applet build has no Quit button, and mouseReleased checks the same flag before it
        // looks that button up.
        if (!GameSettings.isAppletBuild_) {
            mainMenu_.addButton("btnQuit", "Quit");
        }
        
        // Set game menu
        newGameMenu_ = new WidgetButtonMenu(new Vector2f(container.getWidth() / 2, menuY), "", "", false);
        newGameMenu_.addButton("btnSort", "Variable Sorting");
        newGameMenu_.addButton("btnShape", "Tangram");
        newGameMenu_.addButton("btnBack", "Back");
        // Only the main menu starts visible; the game-choice menu and tutorial buttons appear
        // after New Game.
        newGameMenu_.setVisible(false);
        
        // Each tutorial button sits 20 pixels to the right of its menu entry, level with that
        // entry's top, so these entries must already have been added.
        Vector2f sortTutPosition = new Vector2f(newGameMenu_.getButton("btnSort").getBoundingBox().getMaxX() + 20.0f, newGameMenu_.getButton("btnSort").getBoundingBox().getY());      
        Vector2f shapeTutPosition = new Vector2f(newGameMenu_.getButton("btnShape").getBoundingBox().getMaxX() + 20.0f, newGameMenu_.getButton("btnShape").getBoundingBox().getY());      

        // Both tutorial buttons use the same three question-button images that ContentManager
        // loads.
        tutorialSortButton_ = new WidgetButton("btnTutSort", "", sortTutPosition, "question_button0", "question_button1", "question_button2");
        tutorialShapeButton_ = new WidgetButton("btnTutShape", "", shapeTutPosition, "question_button0", "question_button1", "question_button2");
        tutorialSortButton_.setVisible(false);  
        tutorialShapeButton_.setVisible(false);  
        
        // Set the positions of all the components
        logoX_ = container.getWidth() / 2 - logoImage_.getWidth() / 2;
        // topGap is the space above a block of mainMenu_'s height centred on the screen, and the
        // logo is centred within that gap. For example, height 600 and menu height 100 give topGap
        // 250, so a 50-pixel logo gets logoY_ 125 - 25 = 100.
        int topGap = container.getHeight() / 2 - (int)(mainMenu_.getHeight() / 2.0f);
        logoY_ = topGap / 2 - logoImage_.getHeight() / 2;
    }    
    
    @Override
    public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException {
        g.setBackground(new Color(0,0,0));
        g.drawImage(logoImage_, logoX_, logoY_, Color.white);
        mainMenu_.render(container, game, g);
        newGameMenu_.render(container, game, g);
        tutorialSortButton_.render(container, game, g);
        tutorialShapeButton_.render(container, game, g);
    }

    @Override
    public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {
        mainMenu_.update(container, game, delta);
        newGameMenu_.update(container, game, delta);
        tutorialSortButton_.update(container, game, delta);
        tutorialShapeButton_.update(container, game, delta);
        
        // The cooldown counts down only while wasInTutorial_ is set. With 16 ms frames, 31 frames
        // leave 4, and the 32nd brings it to 500 - 512 = -12, which restores 500 and clears the
        // flag. Only the current state is updated, so the countdown starts after returning from
        // the tutorial, and the release of the press that ended the tutorial cannot reopen it at
        // once.
        if (wasInTutorial_) {
            clickTimer_ -= delta;
        }
        
        if (clickTimer_ < 0) {
            clickTimer_ = 500;
            wasInTutorial_ = false;
        }
    }

    @Override
    public int getID() {
        return id_;
    }    
}
