package learning.gui;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Abstract class from which GUI widgets subclass.
 */
public abstract class Widget {   
    /**
     * boundingBox_ starts null. Subclasses must assign it before any position, size or contains
     * call.
     */
    protected boolean isEnabled_ = true;
    protected boolean isVisible_ = true;
    protected Rectangle boundingBox_;
    protected String name_ = "";

    public Rectangle getBoundingBox() {
        return boundingBox_;
    }

    public void setBoundingBox(Rectangle rectangle) {
        boundingBox_ = rectangle;
    }

    public abstract void mousePressed(int button, int x, int y);
    public abstract void mouseReleased(int button, int x, int y);
    public abstract void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException;
    public abstract void update(GameContainer container, StateBasedGame game, int delta) throws SlickException;
    
    /**
     * Sets the widget at the position specified.
     * @param positionVector
     */
    public void setPosition(Vector2f positionVector) {
        // Position means the centre. A 100x40 box placed at (200, 100) gets its top-left corner at
        // (150, 80).
        boundingBox_.setX(positionVector.x - boundingBox_.getWidth() / 2f);
        boundingBox_.setY(positionVector.y - boundingBox_.getHeight() / 2f);
    }
    
    public void setPosition(float x, float y) {
        boundingBox_.setX(x - boundingBox_.getWidth() / 2f);
        boundingBox_.setY(y - boundingBox_.getHeight() / 2f);
    }
    
    /**
     * Inverse of setPosition. A new vector is returned, so changing it does not move the widget.
     */
    public Vector2f getPosition() {
        return new Vector2f(boundingBox_.getX() + boundingBox_.getWidth() / 2f, boundingBox_.getY() + boundingBox_.getHeight() / 2f);
    }
    
    public float getWidth() {
        return boundingBox_.getWidth();
    }
    
    public float getHeight() {
        return boundingBox_.getHeight();
    }
    
    /**
     * Returns the name of the widget.
     * @return The widget's name or "" if not set.
     */
    public String getName() {
        return name_;
    }
    
    /** 
     * Returns the enabled state of the widget.
     * @return true or false
     */
    public boolean isEnabled() {
        return isEnabled_;
    }
    
    /**
     * Returns the visible state of the widget.
     * @return true or false
     */
    public boolean isVisible() {
        return isVisible_;
    }
    
    /**
     * Sets the enabled state of the widget.
     * @param isEnabled
     */
    public void setEnabled(boolean isEnabled) {
        isEnabled_ = isEnabled;
    }
    
    /**
     * Sets the visible state of the widget.
     * @param isVisible
     */
    public void setVisible(boolean isVisible) {
        isVisible_ = isVisible;
    }

    /**
     * Determines whether or not a coordinate is contained within the widget's bounding box.
     * @param clickPoint
     * @return true or false
     */
    public boolean contains(Vector2f clickPoint) {
        // A plain bounds test. Visibility and enabled state are not checked here.
        if (boundingBox_.contains(clickPoint.x, clickPoint.y)) return true;
        else return false;
    }
    
    /**
     * Determines whether or not a coordinate is contained within the widget's bounding box.
     * @param x coordinate
     * @param y coordinate
     * @return true or false
     */
    public boolean contains(int x, int y) {
        if (boundingBox_.contains(x, y)) return true;
        else return false;
    }
}
