package learning.puzzle;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Base of the puzzles. GameStateInGame hands its input, rendering and updates to the current one.
 */
public abstract class Puzzle
{
    public abstract void keyPressed(int key, char c);
    public abstract void mousePressed(int button, int x, int y);
    public abstract void mouseReleased(int button, int x, int y);
    public abstract void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException;
    public abstract void update(GameContainer container, StateBasedGame game, int delta) throws SlickException;
}
