package learning.gui;

import java.util.ArrayList;

import learning.content.ContentManager;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.state.StateBasedGame;

public class WidgetConsole extends Widget {
	
	private ArrayList<String> lineList_;
	private AngelCodeFont font_;
	
	public WidgetConsole(Rectangle boundingBox, String font) {
		boundingBox_ = boundingBox;
		// Capacity 11 covers the 10 kept lines plus the one added before trimming.
		lineList_ = new ArrayList<String>(11);	
		font_ = ContentManager.get().getFont(font);
	}
	
	// Add this text to the console. If it's too long, break it up over multiple lines
	public void addText(String string) {
		// if the string is too long, break it up
		boolean isStringBroken = false;
		String brokenOff = "";
		
		// The 4 px margin matches the 2 px inset used when drawing.
		if(font_.getWidth(string) > boundingBox_.getWidth() - 4) {
			isStringBroken = true;

			while(font_.getWidth(string) > boundingBox_.getWidth() - 4) {
				int brokenIndex = string.lastIndexOf(" ");
				// With no space after the line's first word, that word is cut one character at a
				// time instead, so one long word or path still breaks and its remainder gets shorter.
				if(brokenIndex < 0 || string.substring(0, brokenIndex).isBlank()) {
					brokenIndex = string.length() - 1;
				}
				// Text is cut at the last space each time round. The cut piece keeps its leading
				// space and is placed in front of earlier cuts, so the word order is preserved.
				brokenOff = string.substring(brokenIndex) + brokenOff;
				string = string.substring(0, brokenIndex);
			}
		}
			lineList_.add(string);
			
			// Only the newest 10 lines are kept.
			if(lineList_.size() > 10) {
				lineList_.remove(0);
			}
		if(isStringBroken) {
			// The remainder goes in after the first part, indented, and is split again if it is
			// still too wide.
			addText("  " + brokenOff);
		}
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
		
		// Draw the semi-transparent background
		g.setColor(new Color(0, 0, 0, 180));
		g.fill(boundingBox_);
		
		g.setColor(Color.white);
		// Draw a line along the bottom edge of the console
	    g.drawLine(boundingBox_.getX(), boundingBox_.getY() + boundingBox_.getHeight() - 1,
	    	boundingBox_.getX() + boundingBox_.getWidth() - 1, boundingBox_.getY() + boundingBox_.getHeight() - 1); 

		// Draw all the strings with extra space as needed
		float yPos = boundingBox_.getHeight() - 2;
		// Draw each line of text from bottom-up			
		for(int i = lineList_.size() - 1; i >= 0 ; i--) {
			yPos -= font_.getHeight(lineList_.get(i));
			
			// Make sure you don't draw it if it starts above the box
			if(yPos < 0) {
				break;
			}
			font_.drawString(boundingBox_.getX() + 2, boundingBox_.getY() + yPos, lineList_.get(i));		
		}
	}


	@Override
	public void update(GameContainer container, StateBasedGame game, int delta)
			throws SlickException {
		//Nothing
		
	}
}
