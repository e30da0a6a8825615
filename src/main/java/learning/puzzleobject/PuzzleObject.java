package learning.puzzleobject;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.StateBasedGame;

/** An in-level object that can be stored into arrays/the like
 * involving physics and position as well as graphics.
 */
public abstract class PuzzleObject
{
    /** The graphic representing the object in-level. */
    protected Image sprite_;
    /** The centre position of the object and the bounding box. */
    protected Vector2f position_;
    /** Slightly different than <i>position_</i>, this position represents
     * the top-left position of the bounding box.
     */
    protected Vector2f drawingPosition_;
    /** The bounding box of the object that is used for collision detection.
     * This bounding box is based on the width and height of the graphic.
     */
    protected Rectangle boundingBox_;
    /** Colour applied on object. */
    protected Color color_ = Color.white;
    
    /** Constructor builds the fundamental components of a variable object.
     * 
     * @param sprite The object's graphic.
     * @param x Centre coordinate of sprite and the bounding box on the x-axis.
     * @param y Centre coordinate of sprite and the bounding box on the y-axis.
     */
    public PuzzleObject(Image sprite, int x, int y)
    {
        // Top-left is the centre minus half the sprite size, using integer halves. For example, a
        // 101-wide sprite at x 200 gives a left edge of 150 and a width of 101.
        sprite_ = sprite;
        position_ = new Vector2f(x, y);
        boundingBox_ = new Rectangle(position_.x - sprite.getWidth()/2, position_.y - sprite.getHeight()/2, 
                                        sprite.getWidth(), sprite.getHeight());
        drawingPosition_ = new Vector2f(boundingBox_.getX(), boundingBox_.getY());
    }
    
    /** Constructor builds the fundamental components of a variable object.
     * 
     * @param sprite The object's graphic.
     * @param position Centre point of sprite and the bounding box.
     */
    public PuzzleObject(Image sprite, Vector2f position)
    {
        // Float coordinates are truncated to ints.
        this(sprite, (int)position.x, (int)position.y);
    }
    
    /** Constructor builds the fundamental components of a variable object.
     * 
     * @param sprite The object's graphic.
     */
    public PuzzleObject(Image sprite)
    {
        // Centred on the origin until setPosition is called.
        this(sprite, 0, 0);
    }
    
    /** Copy constructor for constructing an object while referencing existing fields such as 
     * the sprite and the position.
     * 
     * @param oldObject Object to copy from.
     */
    public PuzzleObject(PuzzleObject oldObject)
    {
        // Shares the sprite and the same position vector. Colour is not copied and starts as the
        // default white.
        sprite_ = oldObject.getSprite();
        // The objects share this vector only until one of them calls setPosition, which assigns
        // another vector.
        position_ = oldObject.getPosition();
        boundingBox_ = new Rectangle(position_.x - sprite_.getWidth()/2, position_.y - sprite_.getHeight()/2, 
                                        sprite_.getWidth(), sprite_.getHeight());
        drawingPosition_ = new Vector2f(boundingBox_.getX(), boundingBox_.getY());
    }
    
    /** Get the bounding box. Bounding box is used for collision.
     * 
     * @return The bounding box.
     */
    public Rectangle getBoundingBox()
    {
        // Returns the live rectangle; changing it moves this object's box.
        return boundingBox_;
    }
    
    /** Returns the physical centre point of the object. 
     * A different position is used for it because of how origins work.
     * 
     * @return Position of the object, also used for the bounding box.
     */
    public Vector2f getPosition()
    {
        return position_;
    }
    
    /** Returns the top-left position of the bounding box. Used for
     * drawing only.
     * 
     * @return Position to draw sprite based on.
     */
    public Vector2f getDrawingPosition()
    {
        return drawingPosition_;
    }
    
    /** Returns an associated sprite/graphic.
     * 
     * @return Graphic that represents the object.
     */
    public Image getSprite()
    {
        return sprite_;
    }
    
    /** Get the colour applied to the object.
     * 
     * @return Colour applied.
     */
    public Color getColor()
    {
        return color_;
    }
    
    /**
     * Returns a 0x0 rectangle at the origin when the boxes don't overlap. Otherwise it uses the
     * larger left and top edges and the nearer right and bottom edges. For example, boxes spanning
     * x 0 to 10 and 6 to 20 give x 6 and width 4.
     */
    public Rectangle getIntersection(PuzzleObject object)
    {
        Rectangle intersection = new Rectangle(0, 0, 0, 0);
        if(boundingBox_.intersects(object.getBoundingBox()))
        {
            int x = (int)(boundingBox_.getX() >= object.getBoundingBox().getX() ? boundingBox_.getX() : object.getBoundingBox().getX());
            int y = (int)(boundingBox_.getY() >= object.getBoundingBox().getY() ? boundingBox_.getY() : object.getBoundingBox().getY());
            int x2 = (int)(boundingBox_.getX() + boundingBox_.getWidth());
            int x3 = (int)(object.getBoundingBox().getX() + object.getBoundingBox().getWidth());
            int y2 = (int)(boundingBox_.getY() + boundingBox_.getHeight());
            int y3 = (int)(object.getBoundingBox().getY() + object.getBoundingBox().getHeight());
            int width = Math.abs(x - x2);
            int height = Math.abs(y - y2);
            
            if(width > Math.abs(x - x3)) width = Math.abs(x - x3);
            if(height > Math.abs(y - y3)) height = Math.abs(y - y3);
            
            intersection.setX(x);
            intersection.setY(y);
            intersection.setWidth(width);
            intersection.setHeight(height);
        }
        
        return intersection;
    }
    
    /**
     * Centre minus the click point. Adding it to later mouse positions keeps the grab point. For
     * example, centre 100 and click 90 give an offset of 10; the mouse at 150 then puts the centre
     * at 160.
     */
    public Vector2f getClickOffset(int x, int y)
    {
        float xDist = position_.x - x;
        float yDist = position_.y - y;
        return new Vector2f(xDist, yDist);
    }
    
    /** Updating the position physically changes the position of the object by moving
     * the bounding box. By default the bounding box is drawn based on the centre of it's width
     * and height.
     * 
     * @param position Relative physical centre point.
     */
    public void setPosition(Vector2f position)
    {
        // Stores the caller's vector itself. Later changes to it move position_ but not the box
        // until the next recompute.
        position_ = position;
        computeBoundingBox();
    }
    
    /** Updating the position physically changes the position of the object by moving
     * the bounding box. By default the bounding box is drawn based on the centre of it's width
     * and height.
     * <p/>
     * Pixel-based version of method.
     * 
     * @param x Position of the object relative to the x-axis.
     * @param y Position of the object relative to the y-axis.
     */
    public void setPosition(int x, int y)
    {
        position_ = new Vector2f(x, y);
        computeBoundingBox();
    }
    
    /** Updating the position physically changes the position of the object by moving
     * the bounding box. By default the bounding box is drawn based on the centre of it's width
     * and height.
     * <p/>
     * Decimal-based version of method.
     * 
     * @param x Position of the object relative to the x-axis.
     * @param y Position of the object relative to the y-axis.
     */
    public void setPosition(float x, float y)
    {
        position_ = new Vector2f(x, y);
        computeBoundingBox();
    }
    
    /** Update the existing colour.
     * 
     * @param color New colour.
     */
    public void setColor(Color color)
    {
        color_ = color;
    }
    
    /** Check if a point lies within the bounds of the object, usually
     * used for detecting mouse collision.
     * 
     * @param x Position on the x-axis.
     * @param y Position on the y-axis.
     * @return Whether bounds contain a said coordinate.
     */
    public boolean contains(int x, int y)
    {
        return boundingBox_.contains(x, y);
    }
    
    /** Check if the bounds of the object contains a physical shape,
     * usually used for detecting mouse collision.
     * 
     * @param shape Physical shape.
     * @return Whether the bounds contains a said shape.
     */
    public boolean contains(Shape shape)
    {
        return boundingBox_.contains(shape);
    }
    
    /** Check if another object physically intersects the bounds of this object.
     * 
     * @param object Another object.
     * @return Whether another object intersects the bounds of this one.
     */
    public boolean intersects(PuzzleObject object)
    {
        return boundingBox_.intersects(object.getBoundingBox());
    }
    
    /** Updates the location of the bounding box.
     * Call when the position of the physical object changes position.
     */
    private void computeBoundingBox()
    {
        // Only x and y move; the box keeps the sprite's size. A new drawing vector is made each
        // time.
        boundingBox_.setX(position_.x - sprite_.getWidth() / 2);
        boundingBox_.setY(position_.y - sprite_.getHeight() / 2);
        drawingPosition_ = new Vector2f(boundingBox_.getX(), boundingBox_.getY());
    }
    
    /** Default render method that draws the prefab sprite.
     * 
     * @param container
     * @param game
     * @param g
     * @throws SlickException 
     */
    public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException
    {
        // color_ tints the sprite. The default is the shared Color.white constant, so alpha should
        // only be changed after setting a separate Color.
        g.drawImage(sprite_, drawingPosition_.x, drawingPosition_.y, color_);
    }
    
    /** Default update method that controls the physical object.
     * 
     * @param container
     * @param game
     * @param delta
     * @throws SlickException 
     */
    public abstract void update(GameContainer container, StateBasedGame game, int delta) throws SlickException;
}
