/*
 * A draggable puzzle piece that pairs a sprite with shape info holding its target position and
 * interchangeable same shapes, plus a flag the puzzle sets when the piece lands in place.
 * Positions normally mean the centre, but setPositionByEdge takes a top-left point, then rebuilds
 * the centre from the box so later centre-based moves stay consistent.
 */
package learning.puzzleobject;

import learning.puzzle.InfoShape;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.StateBasedGame;

public class PuzzleObjectShape extends PuzzleObject
{
    /**
     * Null for the backdrop images PuzzleShape builds; pieces carry their target and same-shape
     * links here.
     */
    private InfoShape shapeInfo_;
    private boolean isInCorrectPlace_ = false;
    
    public PuzzleObjectShape(Image sprite, int x, int y, InfoShape shapeInfo)
    {
        super(sprite, x, y);
        setShapeInfo(shapeInfo);
    }
    
    public PuzzleObjectShape(Image sprite, Vector2f position, InfoShape shapeInfo)
    {
        super(sprite, position);
        setShapeInfo(shapeInfo);
    }
    
    public PuzzleObjectShape(Image sprite, InfoShape shapeInfo)
    {
        super(sprite);
        setShapeInfo(shapeInfo);
    }
    
    /** Copy constructor for constructing an object while referencing existing fields such as 
     * the sprite, the position and the shape info.
     * 
     * @param oldObject Object to copy from.
     */
    public PuzzleObjectShape(PuzzleObjectShape oldObject)
    {
        super(oldObject);
        setShapeInfo(oldObject.getShapeInfo());
    }
    
    public boolean isInCorrectPlace()
    {
        return isInCorrectPlace_;
    }
    
    /**
     * True when the box's top-left corner is within 5 pixels on both axes of its own target or of
     * any same-shape target; a box at (103, 98) with target (100, 100) passes.
     */
    public boolean isReleasedInCorrectSlot()
    {
        if(    Math.abs(getBoundingBox().getX() - getShapeInfo().getTargetPosition().x) <= 5f
            && Math.abs(getBoundingBox().getY() - getShapeInfo().getTargetPosition().y) <= 5f)
            return true;
        
        for(InfoShape info : getShapeInfo().getSameShapes())
            if(    Math.abs(getBoundingBox().getX() - info.getTargetPosition().x) <= 5f
                && Math.abs(getBoundingBox().getY() - info.getTargetPosition().y) <= 5f)
                return true;
        
        return false;
    }
    
    public InfoShape getShapeInfo()
    {
        return shapeInfo_;
    }
    
    public void setInCorrectPlace(boolean correct)
    {
        isInCorrectPlace_ = correct;
    }
    
    public void setShapeInfo(InfoShape shapeInfo)
    {
        shapeInfo_ = shapeInfo;
    }
    
    public void setPositionByEdge(Vector2f position)
    {
        position_ = position;
        computeBoundingBoxEdge();
        
        // The caller's vector is replaced by the box centre, so a top-left of (40, 20) with a
        // 60x30 box gives (70, 35).
        position_ = new Vector2f(boundingBox_.getX() + boundingBox_.getWidth()/2, boundingBox_.getY() + boundingBox_.getHeight()/2);
    }
    
    /** Updates the location of the bounding box.
     * This method assumes the given position is the top-left position of the sprite.
     */
    private void computeBoundingBoxEdge()
    {
        boundingBox_.setX(position_.x);
        boundingBox_.setY(position_.y);
        drawingPosition_ = new Vector2f(boundingBox_.getX(), boundingBox_.getY());
    }
    
    @Override
    public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException
    {}
    
    /**
     * Coordinates are relative to the sprite's top-left corner; a fully transparent pixel lets
     * handleInput keep searching pieces beneath.
     */
    public boolean isPixelTransparent(int x, int y)
    {
        if(sprite_.getColor(x, y).a == 0f) return true;
        return false;
    }
}
