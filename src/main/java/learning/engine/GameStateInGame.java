/*
 * Holds the active puzzle and passes the Slick state callbacks on to it. beginNewGame registers
 * the engine and container with the GUI and builds the puzzle chosen by id. The render, update and
 * key handlers call currentPuzzle_ directly, so beginNewGame must run before this state is
 * entered. Mouse presses go to the GUI first when it contains the point, and releases go to the
 * GUI only while its menu is open.
 */
package learning.engine;

import learning.gui.GUI;
import learning.puzzle.Puzzle;
import learning.puzzle.PuzzleArraySort;
import learning.puzzle.PuzzleShape;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

public class GameStateInGame extends BasicGameState {

    /**
     * The puzzle that receives input, render and update calls; it is null until beginNewGame
     * assigns one.
     */
    Puzzle currentPuzzle_;
    private int id_;
    private LearningGame engine_;
    private GameContainer container_;

    /**
     * The singleton class instance
     */
    private static GameStateInGame instance_ = new GameStateInGame();

    /**
     * Get the singleton class reference
     *
     * @return the instance
     */
    public static GameStateInGame get() {
        return instance_;
    }

    /**
     * Sets the id returned by getID; init later sets engine_ again from the StateBasedGame it is
     * given.
     */
    public void initInstance(LearningGame engine, int id) {
        this.id_ = id;
        this.engine_ = engine;
    }
    
    @Override
    public void keyPressed(int key, char c) {
        currentPuzzle_.keyPressed(key, c);
    }
    
    @Override
    public void mousePressed(int button, int x, int y) {
        // The GUI reports whether it used the press, so the puzzle sees only presses the GUI did
        // not claim and every press outside the GUI area.
        boolean consumed = false;

        // If the click is on the GUI, let the GUI handle it first
        if (GUI.get().contains(x, y)) {
            consumed = GUI.get().mousePressed(button, x, y);
        }

        // If the click wasn't consumed by the GUI
        if (!consumed) {
            currentPuzzle_.mousePressed(button, x, y);
        }
    }    
    
    @Override
    public void mouseReleased(int button, int x, int y) {
        // While the GUI menu is open, every release goes to the GUI and none to the puzzle,
        // wherever it lands.
        if (GUI.get().isMenuOpen()) {
            GUI.get().mouseReleased(button, x, y);
        } else {
            currentPuzzle_.mouseReleased(button, x, y);
        }       
    }
    
    @Override
    public void init(GameContainer container, StateBasedGame game) throws SlickException {
        engine_ = (LearningGame) game;
        container_ = container;
        System.out.println("Initialising InGame State");
    }     
    
    @Override
    public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException {
        currentPuzzle_.render(container, game, g);
    }

    @Override
    public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {
        currentPuzzle_.update(container, game, delta);
    }
    
    @Override
    public int getID() {
        return id_;
    }
        
    /** 
     * Begin a new game
     * @param id the game type id
     */
    public void beginNewGame(int id) {
        // Uses the container_ stored by init, so init must have run before a game begins.
        GUI.get().registerContainer(engine_, container_);
        // Id 0 builds the sorting puzzle and id 1 the shape puzzle, matching the ids
        // GameStateMainMenu passes; any other id leaves currentPuzzle_ as it was.
        switch (id) {
            case 0: {
                currentPuzzle_ = new PuzzleArraySort(container_);
            } break;
            
            case 1: {
                currentPuzzle_ = new PuzzleShape(container_);
            } break;
            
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
