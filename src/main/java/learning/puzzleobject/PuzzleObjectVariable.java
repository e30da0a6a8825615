/*
 * A puzzle object that carries a text value and draws it over its sprite. The value starts empty,
 * can be set at any time, and is carried across when another variable object is passed to the copy
 * constructor. Per-frame update does nothing, so the object changes only through setValue.
 */
package learning.puzzleobject;

import learning.content.ContentManager;
import learning.engine.GameSettings;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.StateBasedGame;

public class PuzzleObjectVariable extends PuzzleObject {
  /**
   * Starting as an empty string lets render measure and draw the text before any value is set.
   */
  private String value_ = "";

  public PuzzleObjectVariable(Image sprite, int x, int y) {
    super(sprite, x, y);
  }

  public PuzzleObjectVariable(Image sprite, Vector2f position) {
    super(sprite, position);
  }

  public PuzzleObjectVariable(Image sprite) {
    super(sprite);
  }
  
  public PuzzleObjectVariable(PuzzleObject oldObject) {
    super(oldObject);
    
    // Only a variable source has a value to copy; any other source leaves the empty default.
    if (oldObject instanceof PuzzleObjectVariable)
    {
      this.value_ = ((PuzzleObjectVariable)oldObject).getValue();
    }
  }

  public void setValue(String value)
  {
    value_ = value;
  }
  
  public String getValue()
  {
    return value_;
  }

  @Override
  public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {
    
  }

  @Override
  public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException {
    g.drawImage(sprite_, drawingPosition_.x, drawingPosition_.y);

    AngelCodeFont font = ContentManager.get().getFont("font_default");
    // Subtracting half the text's width and height centres it on position_, e.g. 40-pixel-wide
    // text at x 100 starts at x 80.
    int fontX = (int) (position_.x - (font.getWidth(value_) / 2));
    int fontY = (int) (position_.y - (font.getHeight(value_) / 2));
    font.drawString(fontX, fontY, value_, GameSettings.COLOUR_VARIABLE_TEXT);
  }

}
