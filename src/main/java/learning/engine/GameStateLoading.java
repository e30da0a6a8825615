/*
 * Exit state: once entered, its first update prints a message and closes the game container, so it
 * lasts at most one frame, and it draws a single text line while that happens.
 */
package learning.engine;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

public class GameStateLoading extends BasicGameState {
    /**
     * The ID of this GameState
     */
    private int id_;    

    /**
     * The game container for this State
     */
    private GameContainer container_;

    /**
     * The singleton class instance
     */
    private static GameStateLoading instance_ = new GameStateLoading();

    /**
     * Get the singleton class reference
     *
     * @return the instance
     */
    public static BasicGameState get() {
        return instance_;
    }

    public void initInstance(LearningGame engine, int id) {
        this.id_ = id;
    }
    
    /**
     * Prints to standard output, then asks the stored container to end the game loop.
     */
    private void exit() {
        System.out.println("SAVED");
        container_.exit();
    }
  
    @Override
    public void keyPressed(int key, char c) {
        
    }

    @Override
    public void init(GameContainer container, StateBasedGame game) throws SlickException {
        // The container is kept so that exit, which takes no parameters, can reach it.
        container_ = container;
        System.out.println("Initialising Loading State");
    }    

    @Override
    public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException {       
        // The text starts at the screen centre, so its left edge, not its middle, sits at half the
        // width.
        g.drawString("Exiting State", container.getWidth() / 2, container.getHeight() / 2);
    }

    @Override
    public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {
        // Runs on every update, so the game closes the first time this state is updated.
        exit();
    }

    @Override
    public int getID() {
        return id_;
    }    
}
