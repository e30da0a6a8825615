/*
 * Draws one coloured string at a fixed spot on screen. Every constructor funnels into the one
 * taking a position and a font, which sizes the bounding box from the font's width and height of
 * the string. Rendering draws from the box's top-left corner while visible, and input and update
 * do nothing. The setters replace the whole ColorString but leave the box at its first size.
 */
package learning.gui;

import learning.content.ContentManager;
import learning.engine.ColorString;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.StateBasedGame;

// Pretty much a text component harness with a position
public class WidgetText extends Widget {

	private ColorString string_;
	private AngelCodeFont font_;

	public WidgetText(ColorString string, Vector2f position, AngelCodeFont font) {
		string_ = string;
		font_ = font;
							// PositionX, PositionY, Width, Height
		boundingBox_ = new Rectangle(position.x, position.y, font_.getWidth(string_.getString()), font_.getHeight(string_.getString()));
		
	}
	
	/**
	 * Uses the shared "font_default" font from ContentManager.
	 */
	public WidgetText(ColorString string, Vector2f position) {
		this(string, position, ContentManager.get().getFont("font_default"));
	}
	
	/**
	 * A new Vector2f places the text at the origin until the widget is moved.
	 */
	public WidgetText(ColorString string) {
		this(string, new Vector2f());
	}
	
	public WidgetText(ColorString string, int x, int y) {
		this(string, new Vector2f(x, y));
	}
	
	public WidgetText(ColorString string, int x, int y, AngelCodeFont font) {
		this(string, new Vector2f(x, y), font);
	}

	public WidgetText(ColorString string, AngelCodeFont font) {
		this(string, new Vector2f(), font);
	}

	public ColorString getColorString() {
		return string_;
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
		if(isVisible_) {
			font_.drawString(boundingBox_.getX(), boundingBox_.getY(), string_.getString(), string_.getColor());
		}
	}

	@Override
	public void update(GameContainer container, StateBasedGame game, int delta)
			throws SlickException {
		// Do nothing
	}
	
	/**
	 * The colour carries over from the current string.
	 */
	public void setString(String text) {
		string_ = new ColorString(text, string_.getColor());
	}
	
	/**
	 * The text carries over, so the width is unchanged.
	 */
	public void setColor(Color color) {
		string_ = new ColorString(string_.getString(), color);
	}

}
