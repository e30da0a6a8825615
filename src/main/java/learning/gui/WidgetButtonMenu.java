package learning.gui;

import java.util.ArrayList;

import learning.content.ContentManager;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.StateBasedGame;

// Utilizes widgetButtons to give the illusion of a sub-menu or a dialog box
public class WidgetButtonMenu extends Widget {

	/**
	 * Black with alpha 200 of 255, so the background shows faintly through the fill.
	 */
	private static final Color colorFill_ = new Color(0, 0, 0, 200);
	private static final Color colorBorder_ = new Color(193, 193, 193);
	
	private boolean isBG_ = false;
	private int borderSize_ = 40;
	
	// The spacing left between the text & the edges of the border and in-between the
	// header & message
	private int padding_ = 4; 
	
	private String header_;
	private String message_;
	
	private ArrayList<WidgetButton> buttonList_;
	
	// Header & message text
	AngelCodeFont messageFont_ = ContentManager.get().getFont("font_default");
	AngelCodeFont headerFont_ = ContentManager.get().getFont("font_default");
	Vector2f headerPosition_ = new Vector2f();
	Vector2f messagePosition_ = new Vector2f();
	


	public WidgetButtonMenu(Vector2f position, String header, String message, boolean isBG) {
		isBG_ = isBG; 
		header_ = header;
		message_ = message;
		isVisible_ = true;
		buttonList_ = new ArrayList<WidgetButton>();
		
		// Empty strings count as zero size and are never measured.
		int headerHeight = header_.length() > 0 ? headerFont_.getHeight(header_) : 0;
		int headerWidth = header_.length() > 0 ? headerFont_.getWidth(header_) : 0;
		int messageHeight = message_.length() > 0 ? messageFont_.getHeight(message_) : 0;
		int messageWidth = message_.length() > 0 ? messageFont_.getWidth(message_) : 0;
		
		// Initial bounding box based on text size
		boundingBox_ = new Rectangle(position.x, position.y, headerWidth + messageWidth + borderSize_, headerHeight + messageHeight + borderSize_);
		
		super.setPosition(position);
		
		// Offset the text by half the border size
		headerPosition_ = new Vector2f(boundingBox_.getX() + (borderSize_ / 2), boundingBox_.getY() + (borderSize_ / 2));
		messagePosition_ = new Vector2f(boundingBox_.getX() + (borderSize_ / 2), headerPosition_.y + headerHeight + padding_);

	}
	
	// Alternative if you don't need to initialize header/message
	public WidgetButtonMenu(Vector2f position, boolean isBG) {
		this(position, "", "", isBG);
	}

	public WidgetButton getButton(String name) {
		for(WidgetButton button : buttonList_) {
			// The first button with a matching name wins. Returns null when no button has that
			// name.
			if(button.getName().equals(name)) {
				return button;
			}
		}	
		return null;
	}
	
	public void setHeader(String header) {
		header_ = header;
		computeSize();
	}
	
	public void setMessage(String message) {
		message_ = message;
		computeSize();
	}
	
	// Add button to the bottom of the box
	public void addButton(String buttonName, String buttonText) {
		// Every button added here uses the same three images, which is what computeSize relies on
		// when it reads only the first button's size.
		WidgetButton newButton = new WidgetButton(buttonName, buttonText, new Vector2f(), "button0", "button1", "button2");
		buttonList_.add(newButton);
		computeSize();
	}
	
	public void computeSize() {
		Vector2f position = this.getPosition();
		
		// Assumes all buttons are the same size
		float buttonWidth = buttonList_.size() > 0 ? buttonList_.get(0).getWidth() : 0;
		int headerHeight = header_.length() > 0 ? headerFont_.getHeight(header_) : 0;
		int headerWidth = header_.length() > 0 ? headerFont_.getWidth(header_) : 0;
		int messageHeight = message_.length() > 0 ? messageFont_.getHeight(message_) : 0;
		int messageWidth = message_.length() > 0 ? messageFont_.getWidth(message_) : 0;
		
		// Size based on the text height and the total height of the buttons
		// Position of each button based on position of last
		int displayButtonCount = buttonList_.size();
		float buttonHeight = buttonList_.size() > 0 ? buttonList_.get(0).getHeight() : 0;
		float textHeight = header_.length() > 0 ? headerHeight + padding_ : 0;
		textHeight += message_.length() > 0 ? messageHeight + padding_ : 0;
	    // Once any text is present, two more paddings are added. A 12 px header alone gives 12 + 4
	    // + 8 = 24.
	    textHeight += textHeight > 0 ? padding_ * 2 : 0;

		// With two 30 px buttons and textHeight 24, this is 24 + 60 + 4 = 88.
		float totalHeight = textHeight + (buttonHeight * displayButtonCount) + (padding_ * (displayButtonCount - 1));

		// Set the position of all the buttons
		int i = 0;
		for(WidgetButton button : buttonList_) {			
			// Java evaluates left to right, so i * buttonHeight uses the old i before i++ advances
			// it. With y = 100, total 88, text 24 and button 30, the buttons land at 95 and 129,
			// one height plus one padding apart.
			Vector2f location = new Vector2f(position.x, (textHeight) + (position.y - totalHeight/2.0f + (i * buttonHeight)  // Desired position minus half the total button height
												+ (i++ * padding_) + buttonHeight/2.0f)); 								// Account for other buttons on the screen & padding between 
			button.setPosition(location);
		}
		
		// Fit the border to the size of the buttons and text: as wide as the widest of them
		boundingBox_.setSize(Math.max(buttonWidth, Math.max(headerWidth, messageWidth)) + borderSize_, totalHeight + borderSize_);
	
		super.setPosition(position);
		
		// Reset the position of the header & message, horizontally centered, at start of border 
		headerPosition_ = new Vector2f(boundingBox_.getX() + (boundingBox_.getWidth() / 2.0f) - (headerWidth / 2), boundingBox_.getY() + (borderSize_ / 2));
		messagePosition_ = new Vector2f(boundingBox_.getX() + (boundingBox_.getWidth() / 2.0f) - (messageWidth / 2), headerPosition_.y + headerHeight + padding_);

	}
	
	@Override
	public void mousePressed(int button, int x, int y) {
		// Try to forward the mouse pressed to all children
		for(Widget widget : buttonList_) {
			if(widget.contains(x, y)) {
				widget.mousePressed(button, x, y);
			}
		}
	}

	@Override
	public void mouseReleased(int button, int x, int y) {
	
	}

	@Override
	public void render(GameContainer container, StateBasedGame game, Graphics g)
			throws SlickException {
			
		if(!isVisible_) { 
			return;
		}
		
		// Draw the background of the border 
		if(isBG_) {
			drawBorder(g);
		}
		
		// Render all the subsequent buttons
		for(WidgetButton button : buttonList_) {			
			button.render(container, game, g);			
		}
					
		if(header_.length() > 0) {
			headerFont_.drawString(headerPosition_.x, headerPosition_.y, header_, Color.white);
		}
		if(message_.length() > 0) {
			messageFont_.drawString(messagePosition_.x, messagePosition_.y, message_, Color.white);
		}
	}

	private void drawBorder(Graphics g) {	
		g.setColor(colorFill_);
		g.fill(boundingBox_);
		
		Vector2f topLeft = new Vector2f(boundingBox_.getX(), boundingBox_.getY());
		// Subtracting 1 keeps each line on the last pixel inside the box.
		Vector2f topRight = new Vector2f(topLeft.x + boundingBox_.getWidth() - 1, topLeft.y);
		Vector2f bottomLeft = new Vector2f(topLeft.x, topLeft.y + boundingBox_.getHeight() - 1 );
		Vector2f bottomRight = new Vector2f(topRight.x, bottomLeft.y);
		
		g.setColor(colorBorder_);
		// Top line from topLeft to topRight
	    g.drawLine(topLeft.x, topLeft.y, topRight.x, topRight.y); 
				
		// Right-most
	    g.drawLine(topRight.x, topRight.y, bottomRight.x, bottomRight.y); 

		// Third line (bottom)
	    g.drawLine(bottomLeft.x, bottomLeft.y, bottomRight.x, bottomRight.y); 

		// Left-most
	    g.drawLine(topLeft.x, topLeft.y, bottomLeft.x, bottomLeft.y); 

	}

	@Override
	public void update(GameContainer container, StateBasedGame game, int delta)
			throws SlickException {		
		
		// Update all the children
		for(WidgetButton button : buttonList_) {
			button.update(container, game, delta);
		}	
	}
	
}
