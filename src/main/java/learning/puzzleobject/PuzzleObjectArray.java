package learning.puzzleobject;

import java.util.ArrayList;

import learning.content.ContentManager;
import learning.engine.ColorString;
import learning.gui.WidgetText;
import learning.math.RNG;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Slots, variables and name labels are parallel lists. Index i in each belongs to the same array
 * element.
 */
public class PuzzleObjectArray
{
    // All of the object names which are predefined and uninitialized.
    private String[] objectNamesIndexed_ = {"array[0]", "array[1]", "array[2]", "array[3]", "array[4]", "array[5]", "array[6]"};
    private String[] objectNamesLetters_ = {"a", "b", "c", "d", "e", "f", "g"};
    /**
     * Starts with the indexed names; the constructor may switch to the letter names.
     */
    private String[] objectNamesUsed_ = objectNamesIndexed_;
    
    // Position of the entire array determined by the centre point.
    private Vector2f position_;
    // Position of the drawing box.
    private Vector2f drawingPosition_;
    // Size of the array.
    private int width_;
    private int height_;
    
    // Parallel arrays for the slots and the variable objects.
    private ArrayList<PuzzleObjectVariableSlot> slotArray_;
    private ArrayList<PuzzleObjectVariable> variableArray_;
    private ArrayList<WidgetText> textArray_;
    
    // A slot used to displaying win status.
    private PuzzleObjectVariableSlot winSlot = new PuzzleObjectVariableSlot(ContentManager.get().getImage("variable_slot_win"));
    
    public PuzzleObjectArray(int x, int y)
    {
        // A separate Color is set first because alpha is changed below through getColor(). Without
        // it the shared default white would be altered.
        winSlot.setColor(new Color(Color.white));
        winSlot.getColor().a = 0f;
        
        // Randomly choose a name set.
        if(RNG.get().nextBoolean()) objectNamesUsed_ = objectNamesLetters_;
        
        width_ = 0;
        height_ = 0;
        position_ = new Vector2f(x, y);
        drawingPosition_ = new Vector2f(position_);
        slotArray_ = new ArrayList<PuzzleObjectVariableSlot>();
        variableArray_ = new ArrayList<PuzzleObjectVariable>();
        textArray_ = new ArrayList<WidgetText>();
    }
    
    /** Get underlying array of objects.
     * 
     * @return An array of objects that contain variables.
     */
    public ArrayList<PuzzleObjectVariable> getArray()
    {
        return variableArray_;
    }
    
    /** Get the index of an object.
     * 
     * @param object
     * @return Zero-indexed position, -1 is not found.
     */
    public int getIndex(PuzzleObject object)
    {
        // Matches by identity, not equals.
        for(int i = 0; i < variableArray_.size(); i++)
            if(variableArray_.get(i) == object) return i;
        
        return -1;
    }
    
    /**
     * Returns the first object whose value equals the string. With no match it falls back to index
     * 0, which throws on an empty array.
     */
    public PuzzleObjectVariable getByValue(String value)
    {
        for(PuzzleObjectVariable obj : variableArray_)
            if(obj.getValue().equals(value)) return obj;
        
        // Fall back to the first object when no value matches.
        return variableArray_.get(0);
    }
    
    /** Get an object at a specific index.
     * 
     * @param index
     * @return The object at the index.
     */
    public PuzzleObjectVariable get(int index)
    {
        return variableArray_.get(index);
    }
    
    public void setWinSlotAlpha(float a)
    {
        winSlot.getColor().a = a;
    }
    
    /** Expand the array by one element and resize it to accomodate a new object.
     * Reposition all variable objects.
     * 
     * @param object object to add.
     */
    public void add(PuzzleObjectVariable object)
    {
        int offsetX = 8;
        // Names repeat after seven; an eighth element reuses the first name.
        String name = objectNamesUsed_[variableArray_.size() % objectNamesUsed_.length];
        ColorString cString = new ColorString(name);
        WidgetText variableName = new WidgetText(cString, ContentManager.get().getFont("font_default"));
        
        variableArray_.add(object);
        slotArray_.add(new PuzzleObjectVariableSlot(ContentManager.get().getImage("variable_slot")));
        textArray_.add(variableName);
        
        // Every slot uses the same image, so the first slot's size applies to all.
        int objWidth = (int)slotArray_.get(0).getBoundingBox().getWidth();
        int objHeight = (int)slotArray_.get(0).getBoundingBox().getHeight();
        
        // Total width is n*w + (n-1)*8. For example, three 64 px slots give 208.
        if(variableArray_.size() == 1) width_ += objWidth;
        else width_ += objWidth+offsetX;
        height_ = objHeight;
        
        // Top-left position of drawing box.
        drawingPosition_.x = position_.x - width_ / 2;
        drawingPosition_.y = position_.y - height_ / 2;
        
        // Reposition all objects within the array.
        for(int i = 0; i < variableArray_.size(); i++)
        {
            // Centre of element i is left + i*(w+8) + w/2. For example, left 100, w 64 and i 1
            // give 204.
            variableArray_.get(i).setPosition(drawingPosition_.x + i * objWidth + objWidth / 2 + offsetX * i, position_.y);
            // A copy, so the slot and the variable don't share one position vector.
            slotArray_.get(i).setPosition(new Vector2f(variableArray_.get(i).getPosition()));
            // The label is centred half its height below the slot's bottom edge.
            textArray_.get(i).setPosition(new Vector2f( variableArray_.get(i).getPosition().x
                                                            ,slotArray_.get(i).getBoundingBox().getY()
                                                            +slotArray_.get(i).getBoundingBox().getHeight()
                                                            +textArray_.get(i).getHeight()/2f
                                                      ));
        }
    }
    
    /**
     * Replaces the variable at the index and returns the old one, or null if the object is not a
     * variable or the index is too large. Slots and labels are unchanged, and the new object is
     * not repositioned.
     */
    public PuzzleObjectVariable set(int objectIndex, PuzzleObject object)
    {
        // Type and bounds checking.
        if(object instanceof PuzzleObjectVariable && objectIndex < variableArray_.size())
        {
            // Swapping objects.
            PuzzleObjectVariable objectOverwritten = variableArray_.get(objectIndex);
            variableArray_.set(objectIndex, (PuzzleObjectVariable)object);
            
            return objectOverwritten;
        }
        
        return null;
    }
    
    public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException
    {
        // The slot is drawn over its variable, then the label, then the win overlay with a shared
        // alpha.
        for(int i = 0; i < variableArray_.size(); i++)
        {
            variableArray_.get(i).render(container, game, g);
            slotArray_.get(i).render(container, game, g);
            textArray_.get(i).render(container, game, g);

            g.drawImage(winSlot.getSprite(), slotArray_.get(i).getBoundingBox().getX(),
                        slotArray_.get(i).getBoundingBox().getY(), winSlot.getColor());
        }
    }

    public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException
    {}
}
