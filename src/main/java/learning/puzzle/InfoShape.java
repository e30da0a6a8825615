package learning.puzzle;

import java.util.ArrayList;

import org.newdawn.slick.geom.Vector2f;

/**
 * One Tangram piece: its ID, its target's top-left corner and the pieces of the same shape.
 */
public class InfoShape
{
    private int id_;
    private Vector2f targetPosition_;
    /**
     * Entries name the same-shaped pieces by their IDs, which are their indices in the puzzle.
     */
    private ArrayList<InfoShape> sameShapes_ = new ArrayList<InfoShape>();
    
    public InfoShape(int id, Vector2f targetPosition)
    {
        id_ = id;
        targetPosition_ = targetPosition;
    }
    
    public int getID()
    {
        return id_;
    }
    
    public Vector2f getTargetPosition()
    {
        return targetPosition_;
    }
    
    public void setTargetPosition(Vector2f targetPosition)
    {
        targetPosition_ = targetPosition;
    }
    
    public ArrayList<InfoShape> getSameShapes()
    {
        return sameShapes_;
    }
}
