package learning.gui;

import learning.content.ContentManager;
import learning.engine.ColorString;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.state.StateBasedGame;

// Class used for creating popup widgets whose size is based on the String length
public class WidgetPopup extends Widget {

	
	private int verticalOffset_ = 4;
	private int horizontalOffset_ = 8;
	
	private ColorString[] text_;
	private AngelCodeFont font_;
	
	public WidgetPopup(Rectangle boundingBox, String font) {
		text_ = new ColorString[0];
		boundingBox_ = boundingBox;
		font_ = ContentManager.get().getFont(font);
	}
	
	// Set the display text of the widget. This does nothing if the text provided is the same as the current text.
	public void setText(ColorString[] text) {
		// If the text is empty then do nothing
		if(text.length == 0) {
			return;
		}
		
		// The popup is shown again even when the text is identical.
		isVisible_ = true;
		
		// If the text hasn't changed, the size doesn't need to be recomputed
		boolean isSame = true;
		if(text_.length == text.length) {
			for(int i = 0; i < text_.length; i++) {
				// Comparison uses ColorString.equals, element by element and in order.
				if(!text_[i].equals(text[i])) {
					isSame = false;
					break;
				}
			}
		}
		else {
			isSame = false;
		}
		if(isSame) {
			return;
		}
		
		// The caller's array is stored as is, not copied.
		text_ = text;
		
		isVisible_ = true;
		int width = 0;
		int height = 0;
		for(ColorString colorString : text_) {
			int tempWidth = font_.getWidth(colorString.getString());
			
			if(tempWidth > width) {
				width = tempWidth;
			}
			height += font_.getHeight(colorString.getString());
		}
		
		// Set the boundingbox to the width/height of longest string and the sum of the rest
		boundingBox_ = new Rectangle(boundingBox_.getX(), boundingBox_.getY(), width + (horizontalOffset_ * 2), height + verticalOffset_);
	}
	
	@Override
	public void mousePressed(int button, int x, int y) {
		// Do nothing	
	}

	@Override
	public void mouseReleased(int button, int x, int y) {
		// Do nothing
	}

	@Override
	public void render(GameContainer container, StateBasedGame game, Graphics g)
			throws SlickException {
		
		if(!isVisible_ || text_ == null) {
			return;
		}
		
		// Draw the semi-transparent background
		g.setColor(new Color(0, 0, 0, 180));
		g.fill(boundingBox_);
		
		// Draw the strings under one another, no extra spacing
		int gap = 0;
		for(int i = 0; i < text_.length; i++) {
			// Lines start at the box top. verticalOffset_ only adds height below them.
			font_.drawString(boundingBox_.getX() + horizontalOffset_, boundingBox_.getY() + gap, text_[i].getString(), text_[i].getColor());
			gap += font_.getHeight(text_[i].getString());
		}
	}

	@Override
	public void update(GameContainer container, StateBasedGame game, int delta)
			throws SlickException {
		// Position the popup just to the right of the mouse
		boundingBox_.setX(container.getInput().getMouseX() + 20);
		boundingBox_.setY(container.getInput().getMouseY());		
	}
}
