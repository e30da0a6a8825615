package learning.gui;

import learning.content.ContentManager;
import learning.engine.GameSettings;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.StateBasedGame;

public class WidgetButton extends Widget {
	private boolean isClicked_;
	private String text_;
	private Vector2f textPosition_;
	
	private Image imageNormal_;
	private Image imageHover_;
	private Image imageClick_;
	private Image currentImage_;
	
	private AngelCodeFont font_;
	
	public WidgetButton(String name, String text, Vector2f position, String imageNormal,
						String imageHover, String imageClick){		
		name_ = name;
		
		// Get the images for every state of the button
		imageNormal_ = ContentManager.get().getImage(imageNormal);
		imageHover_ = ContentManager.get().getImage(imageHover);
		imageClick_ = ContentManager.get().getImage(imageClick);
		
		// The box is sized from the normal image only, and the hover and click images are drawn at
		// the same corner, so all three should share its size.
		boundingBox_ = new Rectangle(position.x, position.y, imageNormal_.getWidth(), imageNormal_.getHeight());
		
		currentImage_ = imageNormal_;
		font_ = ContentManager.get().getFont("font_default");
		// Must run after boundingBox_ and font_ are set, because setText centres the text using
		// both.
		setText(text);
	}
	
	public void setText(String text)
	{
		text_ = text;
		float textWidth = font_.getWidth(text);
		float textHeight = font_.getHeight(text);
		// The offset is relative to the box's corner, and render adds the box position. For
		// example, a 100x40 box with 60x10 text gives (20, 15).
		textPosition_ = new Vector2f( (boundingBox_.getWidth() / 2.0f) - (textWidth / 2.0f), (boundingBox_.getHeight() / 2.0f) - (textHeight / 2.0f)); 
	}

	public void setNormal() 
	{
		currentImage_ = imageNormal_;
		isClicked_ = false;
	}
	
	public void setHover()
	{
		currentImage_ = imageHover_;
		isClicked_ = false;
	}
	
	public void setClick()
	{
		currentImage_ = imageClick_;
		isClicked_ = true;
	}
	
	// Returns true if the button is pressed
	public boolean isClicked()
	{
		return isClicked_;		
	}
	
	// If the mouse is in the bounding box of the button && and button was clicked
	// If isClicked_ is true when the mouse is moved over the button, it will be true
	// when the left mouse button is released over the button
	public boolean isClicked(int x, int y) {
		if(contains(x, y) && isClicked_)
		{
			return true;
		}
		return false;
	}
	
	@Override
	public void mousePressed(int button, int x, int y) {
		if(button == Input.MOUSE_LEFT_BUTTON) {
			// Any left press sets the click state without checking the position, so the caller
			// decides whether the press was over the button.
			setClick();
		}		
	}

	@Override
	public void mouseReleased(int button, int x, int y) {
	}

	@Override
	public void render(GameContainer container, StateBasedGame game, Graphics g)
			throws SlickException {
		if(isVisible_) {
			g.drawImage(currentImage_, boundingBox_.getX(), boundingBox_.getY(), Color.white);
			font_.drawString(textPosition_.x + boundingBox_.getX(), textPosition_.y + boundingBox_.getY(), text_, GameSettings.COLOUR_BUTTON_TEXT);
		}
	}

	@Override	
	public void update(GameContainer container, StateBasedGame game, int delta)
			throws SlickException {
		
		if(isEnabled_) 
		{
			Input input = container.getInput();
			boolean isMouseDown = input.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON);
			if(this.contains(input.getAbsoluteMouseX(), input.getAbsoluteMouseY()))
			{
				// Mouse is on the button, && it wasn't clicked, put the hover image
				if(!isClicked_ || (isClicked_ && isMouseDown == false)) {
					setHover();
				}
			}
			else {
				// Mouse isn't on button, put normal image
				setNormal();				
			}
		}
		else
		{
			// Set to normal if the button is disabled
			setNormal();
		}
	}
}
