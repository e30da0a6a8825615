package learning.puzzle;

import java.util.ArrayList;
import java.util.Random;

import learning.content.ContentManager;
import learning.engine.GameSettings;
import learning.engine.KeyMapping;
import learning.gui.GUI;
import learning.math.RNG;
import learning.puzzleobject.PuzzleObjectShape;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Sliding-piece shape puzzle. Pieces are scattered below a backdrop and dragged onto it; the
 * puzzle is complete when every piece is flagged as in its correct place.
 */
public class PuzzleShape extends Puzzle
{
    // Identifying the current puzzle.
    private GameContainer container_;
    /**
     * Starts at -1 so the first build may pick any of the three puzzle IDs.
     */
    private int lastPuzzleID_ = -1;
    /**
     * The puzzle ID that the current seed's builds leave out: the one played before that seed was
     * drawn, so a rebuild from the same seed redraws exactly as the first build did.
     */
    private int excludedPuzzleID_ = -1;
    /**
     * Tolerance in pixels between a released piece's top-left corner and its own target. Targets
     * of matching pieces use a fixed 5 instead.
     */
    private int pixelAllowance_ = 10;
    /**
     * Zero means "pick a random seed" in buildPuzzle. Otherwise it holds the seed of the current
     * puzzle so a reset can rebuild it.
     */
    private long seed_ = 0L;
    
    // Win detection.
    private float animTime_ = 1500f;
    private float animTimeCounter_ = 0f;
    private boolean isFinishedAnimatingWin_ = false;
    private boolean isComplete_ = false;
    
    // Background colour of puzzle.
    private Vector2f selectedShapeClickOffset_ = new Vector2f();
    private Color bgColor_ = Color.black;
    
    // Puzzle objects for rendering all shapes.
    private PuzzleObjectShape objectHovered_;
    private PuzzleObjectShape objectSelected_;
    private PuzzleObjectShape shapeTemplate_;
    private PuzzleObjectShape shapeTemplateComplete_;
    private PuzzleObjectShape shapeHoverFilter_;
    private ArrayList<PuzzleObjectShape> shapeList_;
    
    public PuzzleShape(GameContainer container)
    {
        container_ = container;
        // seed_ is still 0 here, so the first puzzle always gets a fresh random seed.
        buildPuzzle(seed_);
    }
    
    /**
     * Rebuilds everything from the seed. Same-shape entries are replaced by the InfoShape of the
     * piece whose list index equals their ID, so those IDs must match piece indices.
     */
    private void buildPuzzle(long seed)
    {
        int puzzleID;
        
        GUI.get().setScoreVisibility(false);
        
        // If there is no specified seed then create a random one.
        if (seed == 0L)
        {
            // The generated seed is stored before reseeding, so resetPuzzle(seed_) can replay the
            // same puzzle ID and piece positions.
            Random random = new Random();
            long newSeed = random.nextLong();
            seed_ = newSeed;
            excludedPuzzleID_ = lastPuzzleID_;
            RNG.get().reset(newSeed);
        }
        else
        {
            RNG.get().reset(seed);
        }
        
        // Choose a puzzle that isn't the same as last time. A new seed leaves out the puzzle just
        // played; a rebuild leaves out the same ID as its first build.
        do
        {
            // Draws 0 to 2 and redraws on a repeat. With three IDs and one excluded, the loop
            // always ends.
            puzzleID = RNG.get().nextInt(GameSettings.SHAPE_PUZZLE_COUNT);
        } while(puzzleID == excludedPuzzleID_);
        lastPuzzleID_ = puzzleID;
        
        // Initialize shape backdrop in uncompleted and completed states.
        shapeTemplate_ = new PuzzleObjectShape(ContentManager.get().getImage("shape"+puzzleID), null);
        int x = container_.getWidth() / 2;
        // Puts the backdrop's top edge 50 px below the window top. For example, a height of 200
        // gives a centre y of 150.
        int y = (int)shapeTemplate_.getBoundingBox().getHeight() / 2 + 50;
        shapeTemplate_.setPosition(x, y);
        shapeTemplateComplete_ = new PuzzleObjectShape(ContentManager.get().getImage("shape"+puzzleID+"_done"), null);
        // A fresh Color per build, because update changes its alpha during the win fade.
        shapeTemplateComplete_.setColor(new Color(255, 255, 255));
        shapeTemplateComplete_.setPosition(x, y);
        
        // Create the chosen puzzle with all pieces.
        shapeList_ = new ArrayList<PuzzleObjectShape>();
        for(int i = 0; i < InfoPuzzle.get().getPuzzlePieceCount(puzzleID); i++)
        {
            PuzzleObjectShape newShape = new PuzzleObjectShape(ContentManager.get().getImage("shape"+puzzleID+"_"+i),
                                                            InfoPuzzle.get().getShapeInfo(puzzleID, i));
            // Colours repeat by modulo when there are more pieces than colours.
            newShape.setColor(GameSettings.COLOUR_SHAPES[i % GameSettings.COLOUR_SHAPES.length]);
            shapeList_.add(newShape);
        }
        /* Compute all of the correct locations of all of the shape pieces
         * based on the backdrop's position in the window.
         */
        for(PuzzleObjectShape shape : shapeList_)
        {
            // Targets are stored relative to the backdrop's top-left corner and are converted to
            // window coordinates here. This must run after the backdrop is positioned.
            Vector2f targetPosition = new Vector2f(shapeTemplate_.getBoundingBox().getX()+shape.getShapeInfo().getTargetPosition().x,
                                                    shapeTemplate_.getBoundingBox().getY()+shape.getShapeInfo().getTargetPosition().y);
            shape.getShapeInfo().setTargetPosition(targetPosition);
        }
        // Assign references representing same pieces from shapes.
        for(PuzzleObjectShape shape : shapeList_)
            for(int i = 0; i < shape.getShapeInfo().getSameShapes().size(); i++)
                shape.getShapeInfo().getSameShapes().set(i, shapeList_.get(shape.getShapeInfo().getSameShapes()
                                                                .get(i).getID()).getShapeInfo());
        
        // Define the possible area a piece can be when initially placed.
        int yLower = (int)(shapeTemplate_.getBoundingBox().getY() + shapeTemplate_.getBoundingBox().getHeight() + 40);
        // Spawn area: from 40 px below the backdrop to 50 px above the window bottom, and 150 px
        // in from each side. If either span is not positive, nextInt throws.
        int yUpper = container_.getHeight() - 50;
        int xLower = 150;
        int xUpper = container_.getWidth() - 150;
        // Variables for random position and random shape.
        int randX, randY;
        
        // Randomly place puzzle pieces at the bottom of the window.
        shapeList_.trimToSize();
        for(int i = 0; i < shapeList_.size(); i++)
        {
            // For example, an 800 px wide window gives x in [150, 650).
            randX = RNG.get().nextInt(xUpper - xLower) + xLower;
            randY = RNG.get().nextInt(yUpper - yLower) + yLower;
            shapeList_.get(i).setPosition(randX, randY);
        }
        
        GUI.get().print("Puzzle Created.");
    }
    
    /**
     * Clears hover and selection so nothing refers to the old pieces. A seed of 0 makes a new
     * puzzle; any other seed rebuilds that one.
     */
    private void resetPuzzle(long seed)
    {
        GUI.get().print("Resetting Puzzle...");
        
        // Remove all puzzle components.
        isFinishedAnimatingWin_ = false;
        isComplete_ = false;
        objectHovered_ = null;
        objectSelected_ = null;
        shapeTemplate_ = null;
        
        buildPuzzle(seed);
    }
    
    private void handleInput(Input input)
    {
        int x = input.getAbsoluteMouseX();
        int y = input.getAbsoluteMouseY();
        
        if(objectSelected_ == null)
        {
            // Scans from the end because later pieces are drawn on top, so the topmost piece under
            // the cursor wins.
            for(int i = shapeList_.size() - 1; i >= 0; i--)
            {
                PuzzleObjectShape obj = shapeList_.get(i);
                if(obj.contains(x, y))
                {
                    // Converts to sprite-local coordinates, so transparent pixels inside the
                    // bounding box don't count as a hit.
                    int innerX = (int)(x - obj.getBoundingBox().getX());
                    int innerY = (int)(y - obj.getBoundingBox().getY());
                    
                    if(!obj.isPixelTransparent(innerX, innerY))
                    {
                        objectHovered_ = obj;
                        // The filter shares the piece's sprite and position, so it overlays it
                        // exactly.
                        shapeHoverFilter_ = new PuzzleObjectShape(objectHovered_);
                        shapeHoverFilter_.setColor(GameSettings.COLOUR_SHAPE_SELECTED);
                        break;
                    }
                }
            }
        }
        else
        {
            // Adds the grab offset so the piece keeps the point where it was clicked under the
            // cursor.
            objectSelected_.setPosition(input.getAbsoluteMouseX()+selectedShapeClickOffset_.x, 
                                            input.getAbsoluteMouseY()+selectedShapeClickOffset_.y);
            shapeHoverFilter_.setPosition(objectSelected_.getPosition());
        }
    }

    @Override
    public void keyPressed(int key, char c)
    {
        Input input = container_.getInput();
        
        // A held piece is not in shapeList_, so it is put back before the menu opens or it would
        // vanish.
        if (KeyMapping.get().isActionSelected(KeyMapping.KeyAction.OPEN_MENU, input, key))
        {
            // Return a picked up shape to the puzzle before opening the menu.
            if(objectSelected_ != null)
                shapeList_.add(objectSelected_);
            objectSelected_ = null;
            GUI.get().toggleInGameMenu();
        }
        if(KeyMapping.get().isActionSelected(KeyMapping.KeyAction.RESET_PUZZLE, input, key))
            resetPuzzle(0L);
        
        // Cheat for debugging purposes.
        if(KeyMapping.get().isActionSelected(KeyMapping.KeyAction.CHEAT_FINISH, input, key))
            isComplete_ = true;
    }

    @Override
    public void mousePressed(int button, int x, int y)
    {
        boolean consumed = false;
        
        // First, test the user interface, if applicable.
        if(GUI.get().contains(x, y))
            consumed = GUI.get().mousePressed(button, x, y);
        
        // For handling puzzle specific controls. Cannot be open menu in any way.
        if(consumed) return;
        // Puzzle input is ignored while the menu is open or after completion.
        if(GUI.get().isMenuOpen()) return;
        if(isComplete_) return;
        
        // Left-click to select a valid object or, if possible, place in a slot.
        if(button == Input.MOUSE_LEFT_BUTTON)
        {
            // A hover only exists while nothing is held, since handleInput skips hover detection
            // during a drag.
            if(objectSelected_ == null && objectHovered_ != null)
            {
                objectSelected_ = objectHovered_;
                selectedShapeClickOffset_ = objectSelected_.getClickOffset(x, y);
                // Cleared on pickup, so moving a placed piece away counts as unplaced.
                objectSelected_.setInCorrectPlace(false);
                // Removed while held, so render draws it last, on top, and hover scans skip it.
                shapeList_.remove(objectSelected_);
                objectHovered_ = null;
            }
            else if(objectSelected_ != null)
            {
                // Re-added at the end so it draws on top and is included in the victory check.
                shapeList_.add(objectSelected_);
                // Compares top-left corners, since targets are top-left positions.
                if(    Math.abs(objectSelected_.getBoundingBox().getX() - objectSelected_.getShapeInfo().getTargetPosition().x) <= pixelAllowance_
                    && Math.abs(objectSelected_.getBoundingBox().getY() - objectSelected_.getShapeInfo().getTargetPosition().y) <= pixelAllowance_)
                {
                    // Overlaying the releasing shape into the correct position.
                    objectSelected_.setPositionByEdge(objectSelected_.getShapeInfo().getTargetPosition());
                    objectSelected_.setInCorrectPlace(true);
                }
                else
                for(InfoShape info : objectSelected_.getShapeInfo().getSameShapes())
                {
                    // Pieces with the same shape are interchangeable, so any of their targets also
                    // accepts this piece.
                    if(    Math.abs(objectSelected_.getBoundingBox().getX() - info.getTargetPosition().x) <= 5f
                        && Math.abs(objectSelected_.getBoundingBox().getY() - info.getTargetPosition().y) <= 5f)
                    {
                        // Overlaying the releasing shape into the correct position.
                        objectSelected_.setPositionByEdge(info.getTargetPosition());
                        objectSelected_.setInCorrectPlace(true);
                    }
                }
                
                // Check for victory conditions.
                boolean isDone = true;
                // Every piece in the list, including the one just released, must be flagged.
                for(PuzzleObjectShape shape : shapeList_)
                    if(shape.isInCorrectPlace() == false)
                    {
                        isDone = false;
                        break;
                    }
                isComplete_ = isDone;
                
                objectSelected_ = null;
            }
        }
        // Right-click to drop a pick up.
        else if(button == Input.MOUSE_RIGHT_BUTTON)
        {
            // Drops in place. The flag stays false because it was cleared on pickup.
            if(objectSelected_ != null)
            {
                shapeList_.add(objectSelected_);
                objectSelected_ = null;
            }
        }
    }

    @Override
    public void mouseReleased(int button, int x, int y)
    {
        boolean consumed = false;
        
        // First, test the user interface, if applicable.
        if(GUI.get().contains(x, y))
            consumed = GUI.get().mouseReleased(button, x, y);
        
        // For handling puzzle specific controls. Cannot be open menu in any way.
        if(consumed) return;
    }

    @Override
    public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException
    {
        // Draw order: backdrop, pieces, completed overlay, held piece with its filter, then GUI on
        // top.
        g.setBackground(bgColor_);
        
        // Render background shape.
        shapeTemplate_.render(container, game, g);
        
        for(PuzzleObjectShape shape : shapeList_)
        {
            shape.render(container, game, g);
            
            // On-hover visual effect on top of object.
            if(objectHovered_ != null && objectHovered_ == shape)
                shapeHoverFilter_.render(container, game, g);
        }
        
        // If puzzle is complete, overlap shape and colour everything.
        if(isComplete_)
            shapeTemplateComplete_.render(container, game, g);
        
        // Objects that was picked up are ignored by collision detection.
        if(objectSelected_ != null)
        {
            objectSelected_.render(container, game, g);
            shapeHoverFilter_.render(container, game, g);
        }
        
        GUI.get().render(container, game, g);
    }

    @Override
    public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException
    {
        // Hover is reset every frame and set again only when the cursor is over an opaque pixel.
        objectHovered_ = null;
        Input input = container.getInput();
        
        // The GUI is updated before the menu check so the menu stays responsive.
        GUI.get().update(container, game, delta);
        
        // Don't update game while in menu.
        if(GUI.get().isMenuOpen()) return;
        
        if (isComplete_ == false)
            handleInput(input);
        
        if (GUI.get().isResetScheduled())
            if (GUI.get().isGeneratingNewPuzzle())
                resetPuzzle(0L);
            else
                resetPuzzle(seed_);

        // Final win animation.
        if (isComplete_ && !isFinishedAnimatingWin_)
        {
            // Overlay alpha is elapsed over 1500 ms. For example, after 750 ms the alpha is 0.5.
            animTimeCounter_ += delta;
            float proportionPassed = animTimeCounter_ / animTime_;
            shapeTemplateComplete_.getColor().a = proportionPassed;
        }

        // The counter only grows while animating, so this fires once per win and tells the GUI.
        if (animTimeCounter_ > animTime_)
        {
            animTimeCounter_ = 0f;
            isFinishedAnimatingWin_ = true;
            GUI.get().setSucceeded(true);
        }
    }
}
