/*
 * A puzzle object with no behaviour or state of its own: update is empty and drawing is left to
 * PuzzleObject. The copy constructor lets any other puzzle object be rebuilt as a slot, keeping
 * only what PuzzleObject itself copies.
 */
package learning.puzzleobject;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.StateBasedGame;

public class PuzzleObjectVariableSlot extends PuzzleObject {

  public PuzzleObjectVariableSlot(Image sprite, int x, int y) {
    super(sprite, x, y);
  }

  public PuzzleObjectVariableSlot(Image sprite, Vector2f position) {
    super(sprite, position);
  }

  public PuzzleObjectVariableSlot(Image sprite) {
    super(sprite);
  }
  
  public PuzzleObjectVariableSlot(PuzzleObject oldObject) {
    super(oldObject);
  }

  @Override
  public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {

  }

}
