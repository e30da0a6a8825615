/*
 * Runs a drag-and-drop sorting puzzle where the player reorders a shuffled array of seven unique
 * values (integers, two-decimal numbers, three-letter words or single letters) using one temporary
 * slot. buildPuzzle seeds the shared RNG, fills realArray_, derives sortedArray_, shuffles until
 * the board needs at least one selection-sort swap, and creates the on-screen array, swap slot and
 * labels. Each frame, update handles hover and the drag target, counts moves and calls
 * determineStatus, which detects a win or a value lost by overwriting. Mouse presses pick up, drop
 * or cancel, and render draws everything, with the held object last.
 */
package learning.puzzle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import learning.content.ContentManager;
import learning.engine.ColorString;
import learning.engine.GameSettings;
import learning.engine.KeyMapping;
import learning.gui.GUI;
import learning.gui.WidgetText;
import learning.math.GameMath;
import learning.math.RNG;
import learning.puzzleobject.PuzzleObject;
import learning.puzzleobject.PuzzleObjectArray;
import learning.puzzleobject.PuzzleObjectVariable;
import learning.puzzleobject.PuzzleObjectVariableSlot;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Keeps the whole game state in instance fields that resetPuzzle clears before rebuilding, so any
 * new field that affects play also has to be cleared there.
 */
public class PuzzleArraySort extends Puzzle
{
    /**
     * Holds ten distinct words, so choosing seven unique ones always ends; with fewer than seven
     * distinct entries the word-filling loop in buildPuzzle would never finish.
     */
    private String[] threeLetterWords_ = {"bat", "cat", "rat", "hat", "sat", "aaa", "bbb", "aab", "abb", "dog"};
    // Puzzle Instance Data

    // containers
    private GameContainer container_;

    // puzzle vars
    private int moveCount_ = 0;
    /**
     * Set to three times the number of swaps that a selection sort of the shuffled board makes;
     * zero means the board is still sorted, so buildPuzzle shuffles again.
     */
    private int targetMoves_ = 0;

    // background stuff
    private int bgTransitionDirection_ = 1;

    // the seed which generated this puzzle
    private long seed_ = 0;

    // visual tweens, effects, etc
    private float bgTransitionTime_ = 300, bgTransitionTimePassed_ = 0;
    /**
     * Length in milliseconds of the win fade; update adds frame deltas to animTimeCounter_ and
     * opens the success menu once it passes this value.
     */
    private float animTime_ = 1500, animTimeCounter_ = 0;

    // loop flags
    private boolean isVariableSelected_ = false;
    /**
     * Set when a drop lands; update counts the move on the next frame and then calls
     * determineStatus.
     */
    private boolean isMoveMade_ = false;
    /**
     * Once true, dragging and hover detection stop; combined with isSuccessful_ it tells a win
     * (fade out) from a failure (red pulse, input blocked).
     */
    private boolean isComplete_ = false;
    private boolean isSuccessful_ = false;
    /**
     * Stops the win-fade counter from growing again after the success menu has opened, so the menu
     * is opened only once.
     */
    private boolean isFinishedAnimatingWin_ = false;

    // Selected Object Mis-Alignment mouse offset
    private Vector2f selectedVariableClickOffset_ = new Vector2f();

    // colors for background of the puzzle
    private Color bgColorGoodLower_ = new Color(0f, 0f, 0f);
    /**
     * Both good colours are black, so the normal background stays black even while the transition
     * timer keeps running.
     */
    private Color bgColorGoodUpper_ = new Color(0f, 0f, 0f);
    private Color bgColorBadLower_ = new Color(0.4f, 0f, 0f);
    /**
     * The failure pulse moves red between 0.4 and 0.7, with green and blue kept at zero.
     */
    private Color bgColorBadUpper_ = new Color(0.7f, 0f, 0f);
    /**
     * Starts as the good lower colour and is replaced on every computeBackgroundColor call.
     */
    private Color bgColor_ = bgColorGoodLower_;

    // objects
    private PuzzleObject objectHovered_;
    /**
     * Cleared at the start of every update and set to whichever array variable or swap slot
     * overlaps the held object by the largest area.
     */
    private PuzzleObject objectInsertInto_; // object will be inserted on mouse-up
    private PuzzleObject objectFailed_; // object that failed
    /**
     * Built from the clicked object while it is being dragged; the clicked source stays where it
     * is, so a drop acts like an assignment rather than a move.
     */
    private PuzzleObjectVariable objectSelected_; // object that obtained via selection
    private PuzzleObjectVariable objectSwapVariable_; // swap goes here
    /**
     * Placed under the failed slot when determineStatus finds a value that no longer appears
     * anywhere, and drawn there so the player can see what was lost.
     */
    private PuzzleObjectVariable objectMissing_; // if there's a variable here, it's lost
    /**
     * Set on every drop to the variable that was replaced: the previous temp variable when
     * dropping into the swap slot, or the value returned by objectArray_.set when dropping into
     * the array.
     */
    private PuzzleObjectVariable objectOverwritten_; // this just tracks a temporarily overwritten variable
    /**
     * Points to the most recently picked-up copy; determineStatus marks it as the failed slot when
     * a value goes missing.
     */
    private PuzzleObjectVariable objectLastMoved_; // this is the last object moved
    private PuzzleObjectVariableSlot objectSwapSlot_; // the swap slot
    private PuzzleObjectArray objectArray_; // variable array

    // text/etc for integer/byte puzzles
    private WidgetText tempVariableName_, instructions_;

    // the actual array of the puzzle (contains numbers or letters)
    private ArrayList<String> realArray_ = new ArrayList<String>();
    /**
     * Holds the values in the required final order, converted back to strings; determineStatus
     * compares the on-screen values with it entry by entry.
     */
    private ArrayList<String> sortedArray_ = new ArrayList<String>();

    /**
     * Starts with seed_ equal to zero, so the first board always gets a fresh random seed.
     */
    public PuzzleArraySort(GameContainer container)
    {
        container_ = container;
        // Needs container_ to be set first, because buildPuzzle positions objects from the
        // container's width and height.
        buildPuzzle(seed_);
    }

    // builds the puzzle according to the seed
    private void buildPuzzle(long seed)
    {
        // Numeric boards keep this text, and the word and letter branches replace it below.
        ColorString instructionsString = new ColorString("Sort in numerical order!");
        ColorString tempString = new ColorString("temp");
        // seed the RNG
        if(seed == 0)
        {
            // A zero seed means a new board: a random seed is drawn and stored in seed_, so a
            // later reset with seed_ can rebuild this exact board.
            Random random = new Random();
            long newSeed = random.nextLong();
            seed_ = newSeed;
            RNG.get().reset(newSeed);
        }
        else
        {
            // A nonzero seed replays a board; seed_ is left unchanged because it already holds
            // this value when resetPuzzle(seed_) is called.
            RNG.get().reset(seed);
        }

        // variables to fill the array
        int valueCount = 0;
        // Every branch below loops until it has this many distinct values, because duplicates
        // would make the win check and the missing-value check unclear.
        int numToDo = 7;
        int range = 100;
        // Draws once to pick a board type with roughly equal chances: above 0.75 integers, above
        // 0.5 decimals, above 0.25 words, otherwise letters.
        double typeOfArray = RNG.get().nextDouble();

        // puzzle of integer values
        if(typeOfArray > .75)
        {
            // Draws integers from 0 to 99 and skips repeats; for example, drawing 42 twice adds it
            // only once and loops again.
            while(valueCount < numToDo)
            {
                int randValue = RNG.get().nextInt(range);
                String rand = String.valueOf(randValue);
                if(!realArray_.contains(rand))
                {
                    realArray_.add(rand);
                    valueCount++;
                }
            }
        }
        // puzzle of double values
        else if(typeOfArray > .50)
        {
            while(valueCount < numToDo)
            {
                // Gives a number from 1 up to, but not including, 3, because nextDouble is below 1
                // and either 1 or 2 is added.
                double randValue = RNG.get().nextDouble() + (RNG.get().nextBoolean() ? 1 : 2);
                // Keeps the first four characters: one integer digit, the point and two decimals,
                // so 2.71828 becomes "2.71".
                String rand = String.valueOf(randValue).substring(0, 4);
                if(!realArray_.contains(rand))
                {
                    realArray_.add(rand);
                    valueCount++;
                }
            }
        }
        // puzzle of words
        else if(typeOfArray > .25)
        {
            // Word and letter boards are compared with String.compareTo, so the prompt asks for
            // lexicographical order.
            instructionsString = new ColorString("Sort in lexicographical order!");
            while(valueCount < numToDo)
            {
                int index = RNG.get().nextInt(threeLetterWords_.length);
                String rand = threeLetterWords_[index];
                if(!realArray_.contains(rand))
                {
                    realArray_.add(rand);
                    valueCount++;
                }
            }
        }
        // puzzle of letters
        else
        {
            instructionsString = new ColorString("Sort in lexicographical order!");
            while(valueCount < numToDo)
            {
                // Adds 97, the code of 'a', to a value from 0 to 25, which gives a lowercase
                // letter from 'a' to 'z'.
                int randValue = RNG.get().nextInt(26) + 97;
                char rand = (char)randValue;
                if(!realArray_.contains(String.valueOf(rand)))
                {
                    realArray_.add(String.valueOf(rand));
                    valueCount++;
                }
            }
        }

        // create the swap variable slot to plug swaps into
        objectSwapSlot_ = new PuzzleObjectVariableSlot(ContentManager.get().getImage("variable_slot"));
        // Centres the swap slot horizontally and puts it 20 pixels plus its own height above the
        // screen's vertical centre, where the array is placed.
        objectSwapSlot_.setPosition(container_.getWidth()/2,
                                    container_.getHeight()/2 - 20 - objectSwapSlot_.getBoundingBox().getHeight());
        // create a copy and find the "correctly" sorted array
        sortedArray_ = new ArrayList<String>(realArray_);

        // Sorts integer strings by numeric value, because plain string sorting would put "10"
        // before "9"; the patterns for integers and decimals cannot both match, so only one branch
        // runs.
        if(sortedArray_.get(0).matches("[0-9]+"))
        {
            ArrayList<Integer> intList = new ArrayList<Integer>(sortedArray_.size());
            for(String string: sortedArray_)
            {
                intList.add(Integer.parseInt(string));
            }
            Collections.sort(intList);
            sortedArray_.clear();
            for(Integer value: intList)
            {
                sortedArray_.add(String.valueOf(value));
            }
        }
        else if(sortedArray_.get(0).matches("[0-9]+\\.[0-9]+"))
        {
            // Decimal strings are parsed, sorted by value and turned back into strings with
            // String.valueOf.
            ArrayList<Double> doubleList = new ArrayList<Double>(sortedArray_.size());
            for(String string: sortedArray_)
            {
                doubleList.add(Double.parseDouble(string));
            }
            Collections.sort(doubleList);
            sortedArray_.clear();
            for(Double value: doubleList)
            {
                sortedArray_.add(String.valueOf(value));
            }
        }
        else
        {
            // Words and letters use natural String order, the same comparison that
            // getMoveCountNeeded uses for them.
            Collections.sort(sortedArray_);
        }

        // make real array match sorted
        realArray_ = new ArrayList<String>(sortedArray_);
        // find the target # of moves for this array, don't stop till you get an unsorted one
        while(true)
        {
            // Ends the loop as soon as a shuffle leaves the board needing at least one swap; a
            // single-element array can never be unsorted, so it stops right away.
            if(targetMoves_ != 0 || realArray_.size() == 1)
            {
                break;
            }
            // Shuffles the sorted copy in place and then measures it, so a shuffle that happens to
            // return the sorted order gets zero and is shuffled again.
            shuffleArray(realArray_);
            targetMoves_ = getMoveCountNeeded(realArray_);
        }

        // set up GUI stuff
        GUI.get().setTargetNumber(targetMoves_);

        // create array object, then put variable objects into it
        objectArray_ = new PuzzleObjectArray(container_.getWidth()/2, container_.getHeight()/2);
        // Creates one on-screen variable for each value in realArray_ order; PuzzleObjectArray
        // handles its own layout.
        for(int i = 0; i < realArray_.size(); i++)
        {
            PuzzleObjectVariable newObj = new PuzzleObjectVariable(ContentManager.get().getImage("variable"));
            newObj.setValue(realArray_.get(i));
            objectArray_.add(newObj);
        }

        // add explanations text
        tempVariableName_ = new WidgetText(tempString);
        instructions_ = new WidgetText(instructionsString);
        // Puts the "temp" label under the swap slot, offset by half the label's height below the
        // slot's bottom edge.
        tempVariableName_.setPosition(new Vector2f(
                objectSwapSlot_.getPosition().x,
                objectSwapSlot_.getBoundingBox().getY() + objectSwapSlot_.getBoundingBox().getHeight() + tempVariableName_.getHeight() / 2.0f));

        // Starts from the bottom edge of the first array element and moves halfway toward the
        // bottom of the screen, so the instructions sit centred in the space under the array.
        float instY = objectArray_.get(0).getBoundingBox().getY() + objectArray_.get(0).getBoundingBox().getHeight();
        instY += (container_.getHeight() - instY) / 2;

        // Uses the swap slot's horizontal centre, which lines the instructions up with the slot.
        instructions_.setPosition(
                objectSwapSlot_.getBoundingBox().getX() + objectSwapSlot_.getBoundingBox().getWidth()/2,
                instY);

        GUI.get().print("Puzzle Created.");
    }

    // swaps each element with a randomly chosen position
    private void shuffleArray(ArrayList<String> realArray)
    {
        // preload swap indices
        ArrayList<Integer> shuffleIndex = new ArrayList<Integer>(realArray.size());
        // Each index from 0 to n-1 is added once; the list is only read below and never shrinks.
        for(int i = 0; i < realArray.size(); i++)
        {
            shuffleIndex.add(i);
        }

        // Each position i swaps with a uniformly chosen index from 0 to n-1, which may be i
        // itself, so some positions can stay unchanged.
        for(int i = 0; i < realArray.size(); i++)
        {
            // Picks an index for the swap at position i from the full preloaded list.
            int randIndex = shuffleIndex.get(RNG.get().nextInt(shuffleIndex.size()));
            String swap = realArray.get(i);
            realArray.set(i, realArray.get(randIndex));
            realArray.set(randIndex, swap);
        }
    }

    // counts number of assignments (3 per swap) required to do a selection sort
    private int getMoveCountNeeded(ArrayList<String> realArray)
    {
        // Detects the type from the first element only, so the method assumes every element has
        // the same format.
        int type = 0; // 0: letter, 1: int, 2: double

        int assignmentCount = 0;

        // The decimal pattern is tested first, but both patterns use matches, which must cover the
        // whole string, so "2.71" matches only the decimal pattern and "42" only the integer one.
        if(realArray.get(0).matches("[0-9]+\\.[0-9]+"))
        {
            type = 2;
        }
        else if(realArray.get(0).matches("[0-9]+"))
        {
            type = 1;
        }

        // Each type branch copies the values into a plain array and runs the same selection sort
        // on it, so realArray is left untouched.
        if(type == 0)
        {
            String[] tempArray = new String[realArray.size()];
            for(int i = 0; i < realArray.size(); i++)
            {
                tempArray[i] = realArray.get(i);
            }
            // For each position, finds the smallest remaining value and swaps it into place,
            // adding 3 for each real swap because a swap through the temp slot takes three drops.
            for(int i = 0; i < tempArray.length-1; i++)
            {
                String min = tempArray[i];
                int minIndex = i;

                for(int j = i+1; j < tempArray.length; j++)
                {
                    // Strict less-than keeps the first of two equal values, though the unique
                    // values built in buildPuzzle never tie.
                    if(tempArray[j].compareTo(min) < 0)
                    {
                        min = tempArray[j];
                        minIndex = j;
                    }
                }

                // swap if needed
                if(minIndex != i)
                {
                    String swap = tempArray[i];
                    tempArray[i] = tempArray[minIndex];
                    tempArray[minIndex] = swap;
                    assignmentCount += 3;
                }
            }
            return assignmentCount;
        }
        else if(type == 1)
        {
            // selection sort now
            int[] tempArray = new int[realArray.size()];
            for(int i = 0; i < realArray.size(); i++)
            {
                tempArray[i] = Integer.parseInt(realArray.get(i));
            }
            for(int i = 0; i < tempArray.length-1; i++)
            {
                int min = tempArray[i];
                int minIndex = i;

                for(int j = i+1; j < tempArray.length; j++)
                {
                    if(tempArray[j] < min)
                    {
                        min = tempArray[j];
                        minIndex = j;
                    }
                }

                // swap if needed
                if(minIndex != i)
                {
                    int swap = tempArray[i];
                    tempArray[i] = tempArray[minIndex];
                    tempArray[minIndex] = swap;
                    assignmentCount += 3;
                }
            }
            return assignmentCount;
        }
        else if(type == 2)
        {
            // selection sort now
            double[] tempArray = new double[realArray.size()];
            for(int i = 0; i < realArray.size(); i++)
            {
                tempArray[i] = Double.parseDouble(realArray.get(i));
            }
            for(int i = 0; i < tempArray.length-1; i++)
            {
                double min = tempArray[i];
                int minIndex = i;

                for(int j = i+1; j < tempArray.length; j++)
                {
                    if(tempArray[j] < min)
                    {
                        min = tempArray[j];
                        minIndex = j;
                    }
                }

                // swap if needed
                if(minIndex != i)
                {
                    double swap = tempArray[i];
                    tempArray[i] = tempArray[minIndex];
                    tempArray[minIndex] = swap;
                    assignmentCount += 3;
                }
            }
            return assignmentCount;
        }
        else
        {
            return assignmentCount;
        }
    }

    // resets the puzzle using the specified seed (0 will randomly generate new board)
    private void resetPuzzle(long seed)
    {
        // Resets every piece of per-board state before buildPuzzle rebuilds the lists and objects,
        // so nothing from the old board is left behind.
        GUI.get().print("Resetting Puzzle...");

        // boolean flags
        isFinishedAnimatingWin_ = false;

        // counters
        moveCount_ = 0;
        // Updates the GUI's move display to match the cleared counter.
        GUI.get().setMoveCount(0);
        // Must go back to zero, because buildPuzzle's shuffle loop treats a nonzero value as
        // already finished.
        targetMoves_ = 0;

        // boolean flags
        isVariableSelected_ = false;
        isMoveMade_ = false;
        isComplete_ = false;
        isSuccessful_ = false;

        // objects
        objectHovered_ = null;
        objectInsertInto_ = null;
        objectFailed_ = null;
        objectSelected_ = null;
        objectSwapVariable_ = null;
        objectMissing_ = null;
        objectOverwritten_ = null;
        objectLastMoved_ = null;
        objectArray_ = null;
        objectSwapSlot_ = null;

        // arrays
        realArray_ = new ArrayList<String>();
        sortedArray_ = new ArrayList<String>();

        // Passing 0 makes a new random board; passing seed_ replays the current one.
        buildPuzzle(seed);
    }

    /**
     * Runs once after each counted move. It first checks for a win by comparing each on-screen
     * value with sortedArray_ at the same index. Then it adds the temp variable's value to the
     * list and fails the puzzle if the value that was just overwritten appears nowhere in the
     * array or temp. For example, with [b, a], dropping a onto slot 0 gives [a, a] and b
     * disappears, so the puzzle fails; copying b to temp first would keep b.
     */
    private void determineStatus()
    {
        // collect the current values of the array
        ArrayList<PuzzleObjectVariable> existingObjects = objectArray_.getArray();
        // Reserves one extra place for the temp variable's value, which may be added after the win
        // check.
        ArrayList<String> existingVars = new ArrayList<String>(existingObjects.size() + 1);

        for(PuzzleObjectVariable obj: existingObjects)
        {
            existingVars.add(obj.getValue());
        }

        // if the array is already sorted, win!
        if(sortedArray_.size() == existingVars.size())
        {
            // Only compares when the sizes match; any differing value clears isSuccessful_ and
            // stops the loop.
            isSuccessful_ = true;
            for(int i = 0; i < sortedArray_.size(); i++)
            {
                if(!sortedArray_.get(i).equals(existingVars.get(i)))
                {
                    isSuccessful_ = false;
                    break;
                }
            }

            if(isSuccessful_)
            {
                isComplete_ = true;
                GUI.get().getOpenMenuWidget().setEnabled(false);
                return;
            }
        }

        // BE CAREFUL HERE
        // NULL POINTERS

        // add swap variable to array
        if(objectSwapVariable_ != null && objectSwapVariable_ instanceof PuzzleObjectVariable)
        {
            // Adding the temp value after the win check means it counts as a place where a value
            // still exists, but not as part of the sorted array.
            existingVars.add(objectSwapVariable_.getValue());
        }

        // temp variable got overwritten
        if(objectOverwritten_ != null)
        {
            // Because all starting values are unique, a value that is missing from both the array
            // and temp can no longer be recovered.
            if(!existingVars.contains(objectOverwritten_.getValue()))
            {
                // Marks the slot that received the last drop as the failed slot, and places the
                // lost value 100 pixels below the array at that slot's x position.
                objectFailed_ = objectLastMoved_;
                objectMissing_ = objectOverwritten_;
                // Uses the first array element's y position as the array's row height.
                objectMissing_.setPosition(new Vector2f(objectFailed_.getPosition().x, objectArray_.get(0).getPosition().y + 100));

                isComplete_ = true;
                isSuccessful_ = false; // here to be safe
                GUI.get().getOpenMenuWidget().setEnabled(false);
                return;
            }
        }

    }

    /**
     * Moves bgColor_ back and forth between a lower and upper colour, spending bgTransitionTime_
     * milliseconds in each direction. The failure colours are used once the puzzle is complete and
     * not successful, and the good colours otherwise.
     */
    private void computeBackgroundColor(int delta)
    {
        boolean flip = false;
        bgTransitionTimePassed_ += delta;

        // Measures progress through the current half-cycle; for example, 150 ms out of 300 gives
        // 0.5, which in the rising failure phase makes red 0.4 + 0.3 × 0.5 = 0.55.
        float ratio = bgTransitionTimePassed_/bgTransitionTime_;
        // Caps the ratio at 1 so the colour never goes past the end colour, and sets flip so the
        // direction reverses once the colour has been set.
        if(ratio > 1f)
        {
            ratio = 1f;
            flip = true;
        }

        // failed - pulse the bad color
        if(isComplete_ && !isSuccessful_)
        {
            // Direction 1 rises from the lower to the upper colour, and direction -1 falls back
            // from upper to lower.
            if(bgTransitionDirection_ == 1)
            {
                float r = Math.abs(bgColorBadLower_.r - bgColorBadUpper_.r);
                float g = Math.abs(bgColorBadLower_.g - bgColorBadUpper_.g);
                float b = Math.abs(bgColorBadLower_.b - bgColorBadUpper_.b);
                bgColor_ = new Color(bgColorBadLower_.r+r*ratio, bgColorBadLower_.g+g*ratio, bgColorBadLower_.b+b*ratio);

            }
            else
            {
                float r = Math.abs(bgColorBadUpper_.r - bgColorBadLower_.r);
                float g = Math.abs(bgColorBadUpper_.g - bgColorBadLower_.g);
                float b = Math.abs(bgColorBadUpper_.b - bgColorBadLower_.b);
                bgColor_ = new Color(bgColorBadUpper_.r-r*ratio, bgColorBadUpper_.g-g*ratio, bgColorBadUpper_.b-b*ratio);
            }
        }
        // otherwise, show the good color
        else
        {
            // Both good colours are black, so every difference here is zero and the result stays
            // black.
            if(bgTransitionDirection_ == 1)
            {
                float r = Math.abs(bgColorGoodLower_.r - bgColorGoodUpper_.r);
                float g = Math.abs(bgColorGoodLower_.g - bgColorGoodUpper_.g);
                float b = Math.abs(bgColorGoodLower_.b - bgColorGoodUpper_.b);
                bgColor_ = new Color(bgColorGoodLower_.r+r*ratio, bgColorGoodLower_.g+g*ratio, bgColorGoodLower_.b+b*ratio);

            }
            else
            {
                float r = Math.abs(bgColorGoodUpper_.r - bgColorGoodLower_.r);
                float g = Math.abs(bgColorGoodUpper_.g - bgColorGoodLower_.g);
                float b = Math.abs(bgColorGoodUpper_.b - bgColorGoodLower_.b);
                bgColor_ = new Color(bgColorGoodUpper_.r-r*ratio, bgColorGoodUpper_.g-g*ratio, bgColorGoodUpper_.b-b*ratio);
            }
        }

        // Resets the timer to zero, dropping any time over the limit, and reverses the direction
        // for the next half-cycle.
        if(flip)
        {
            bgTransitionTimePassed_ = 0;
            bgTransitionDirection_ *= -1;
        }
    }

    // handle mouse input
    private void handleInput(Input input)
    {
        // update location if selected variable
        if(isVariableSelected_ && objectSelected_ != null)
        {
            // Keeps the held object under the cursor using the offset recorded at pickup, so it
            // does not jump to centre on the pointer.
            objectSelected_.setPosition(input.getAbsoluteMouseX() + selectedVariableClickOffset_.x,
                    input.getAbsoluteMouseY() + selectedVariableClickOffset_.y);
        }
        // detect variable hovering
        else
        {
            // check for variable selection
            for(PuzzleObjectVariable obj: objectArray_.getArray())
            {
                // Takes the first array variable under the cursor; update has already cleared
                // objectHovered_, so hovering lasts only one frame.
                if(obj.contains(input.getAbsoluteMouseX(), input.getAbsoluteMouseY()))
                {
                    objectHovered_ = obj;
                    break;
                }
            }
            // Checks the temp variable only when no array variable is under the cursor, so array
            // variables come first.
            if(objectHovered_ == null)
            {
                if(objectSwapVariable_ != null && objectSwapVariable_.contains(input.getAbsoluteMouseX(), input.getAbsoluteMouseY()))
                {
                    objectHovered_ = objectSwapVariable_;
                }
            }
        }
    }

    /**
     * Handles the menu, reset and cheat keys; once the puzzle has failed, every key only shows the
     * failure state.
     */
    @Override
    public void keyPressed(int key, char c)
    {
        // After a failure, any key press reports the failure to the GUI and the other key actions
        // are skipped.
        if(isComplete_ && !isSuccessful_)
        {
            GUI.get().setFailed(true);
            return;
        }

        Input input = container_.getInput();

        // open menu
        if(KeyMapping.get().isActionSelected(KeyMapping.KeyAction.OPEN_MENU, input, key))
        {
            // Drops the held copy when the menu opens; the originals were never removed, so no
            // value is lost.
            isVariableSelected_ = false;
            objectSelected_ = null;
            GUI.get().toggleInGameMenu();
        }

        if(KeyMapping.get().isActionSelected(KeyMapping.KeyAction.RESET_PUZZLE, input, key))
        {
            // Always resets with a new random seed, unlike the GUI reset in update, which can
            // replay the same seed.
            resetPuzzle(0);
        }

        if(KeyMapping.get().isActionSelected(KeyMapping.KeyAction.CHEAT_FINISH, input, key))
        {
            // Marks the puzzle complete and successful without checking the board, so update
            // starts the win fade and opens the success menu.
            isComplete_ = true;
            isSuccessful_ = true;
        }
    }

    /**
     * Pickup and drop both happen on a press, so clicking once picks a value up and clicking again
     * drops it. The GUI gets the press first, and the puzzle only reacts when the GUI did not
     * consume it, no menu is open and the puzzle is not finished.
     */
    @Override
    public void mousePressed(int button, int x, int y)
    {
        boolean consumed = false;

        // Once the puzzle has failed, clicks only report the failure to the GUI.
        if(isComplete_ && !isSuccessful_)
        {
            GUI.get().setFailed(true);
            return;
        }

        // check GUI
        if(GUI.get().contains(x, y))
        {
            // Only asks the GUI to handle the press when the point lies inside the GUI's area.
            consumed = GUI.get().mousePressed(button, x, y);
        }

        // check puzzle mouse press
        if(!consumed && !GUI.get().isMenuOpen() && !isComplete_)
        {
            // A left press picks something up when nothing is held or nothing is under the held
            // object, drops into the swap slot when that is the target, and otherwise drops into
            // the target array slot.
            if(button == Input.MOUSE_LEFT_BUTTON)
            {
                // Picks up a variable
                if(objectSelected_ == null || objectInsertInto_ == null)
                {
                    // Any of the array variables
                    for(PuzzleObjectVariable obj: objectArray_.getArray())
                    {
                        // Builds the held object from the clicked variable and records the pointer
                        // offset so the drag keeps the same grip point.
                        if(obj.contains(x, y))
                        {
                            isVariableSelected_ = true;
                            // The clicked array variable stays in place, so the held object is a
                            // second copy of its value.
                            objectSelected_ = new PuzzleObjectVariable(obj);
                            selectedVariableClickOffset_ = objectSelected_.getClickOffset(x, y);
                            // track which is last picked up for a compare/assignment issue
                            objectLastMoved_ = objectSelected_;
                            break;
                        }
                    }
                    // Temporary Swap variable
                    if(objectSelected_ == null && objectSwapVariable_ != null)
                    {
                        // Only checked when no array variable was clicked, using the same pickup
                        // steps for the temp variable.
                        if(objectSwapVariable_.contains(x, y))
                        {
                            isVariableSelected_ = true;
                            objectSelected_ = new PuzzleObjectVariable(objectSwapVariable_);
                            selectedVariableClickOffset_ = objectSelected_.getClickOffset(x, y);
                            // track which is last picked up for a compare/assignment issue
                            objectLastMoved_ = objectSelected_;
                        }
                    }
                }
                // Inserting into the swap variable
                else if(objectInsertInto_ == objectSwapSlot_)
                {
                    // track overwrites of swap variables
                    objectOverwritten_ = objectSwapVariable_;
                    // reassign pointers
                    objectSwapVariable_ = objectSelected_;
                    // The held object becomes the new temp variable and snaps to the slot's
                    // position; the old temp is saved in objectOverwritten_ so determineStatus can
                    // check whether its value still exists.
                    objectSwapVariable_.setPosition(objectSwapSlot_.getPosition());
                    objectSelected_ = null;
                    isVariableSelected_ = false;
                    isMoveMade_ = true;
                }
                // Inserts the picked up object into the array
                else
                {
                    // An index of -1 means the target was not found in the array, so the press
                    // does nothing and the object stays held.
                    int objectIndex = objectArray_.getIndex(objectInsertInto_);
                    if(objectIndex != -1)
                    {
                        objectSelected_.setPosition(objectInsertInto_.getPosition());
                        // Replaces the array entry and keeps what set returns, which
                        // determineStatus then checks for a lost value.
                        objectOverwritten_ = objectArray_.set(objectIndex, objectSelected_);
                        objectSelected_ = null;
                        isVariableSelected_ = false;
                        isMoveMade_ = true;
                    }
                }
            }
            // Cancel the selection process
            else if(button == Input.MOUSE_RIGHT_BUTTON)
            {
                // A right press throws away the held copy; since pickup never removed anything,
                // the board is unchanged and no move is counted.
                if(isVariableSelected_ && objectSelected_ != null)
                {
                    isVariableSelected_ = false;
                    objectSelected_ = null;
                }
            }
        }
    }

    /**
     * Only forwards releases inside the GUI area to the GUI; the puzzle itself does nothing on
     * release because all drops happen on press.
     */
    @Override
    public void mouseReleased(int button, int x, int y)
    {
        boolean consumed = false;

        // check GUI
        if(GUI.get().contains(x, y))
        {
            // Returns early when the GUI consumed the release, though nothing follows in this
            // method either way.
            consumed = GUI.get().mouseReleased(button, x, y);
        }

        // check puzzle mouse
        if(consumed)
        {
            // Leaves the method once the GUI has used the release.
            return;
        }
    }

    /**
     * Draw order sets layering: background and board first, then the lost value, the drop
     * highlight, failure and hover marks, then the held object and its mark, and the GUI last so
     * it sits on top.
     */
    @Override
    public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException
    {
        // Uses the colour most recently set by computeBackgroundColor.
        g.setBackground(bgColor_);

        // puzzle items
        objectArray_.render(container, game, g);
        tempVariableName_.render(container, game, g);
        instructions_.render(container, game, g);
        objectSwapSlot_.render(container, game, g);
        if(objectSwapVariable_ != null)
        {
            objectSwapVariable_.render(container, game, g);
        }
        if(objectMissing_ != null)
        {
            objectMissing_.render(container, game, g);
        }

        // draw "drop in here" indicator if targeted
        if(objectInsertInto_ != null)
        {
            // center the rectangle proportional to the size of the variable
            if(objectInsertInto_ instanceof PuzzleObjectVariableSlot)
            {
                // For the swap slot, centres the fill inside the slot using the held object's
                // size; this reads objectSelected_, which is set whenever update chose a drop
                // target.
                g.drawImage(ContentManager.get().getImage("slot_fill"),
                        objectInsertInto_.getDrawingPosition().x + (objectInsertInto_.getBoundingBox().getWidth() - objectSelected_.getBoundingBox().getWidth())/2,
                        objectInsertInto_.getDrawingPosition().y + (objectInsertInto_.getBoundingBox().getHeight() - objectSelected_.getBoundingBox().getHeight())/2,
                        GameSettings.COLOUR_VARIABLE_FILL);
            }
            else
            {
                // Array slots get the fill at their own drawing position with no centring.
                g.drawImage(ContentManager.get().getImage("slot_fill"),
                        objectInsertInto_.getDrawingPosition().x,
                        objectInsertInto_.getDrawingPosition().y,
                        GameSettings.COLOUR_VARIABLE_FILL);
            }
        }

        // draw "this slot failed to add an element" indicator if failed
        if(objectFailed_ != null)
        {
            // Marks the slot that received the drop which lost a value, using the failure colour.
            g.drawImage(ContentManager.get().getImage("slot_fill"),
                    objectFailed_.getDrawingPosition().x,
                    objectFailed_.getDrawingPosition().y,
                    GameSettings.COLOUR_VARIABLE_FAIL);
        }

        // draw "this variable is selected" indicator if hovering over a free variable
        if(objectHovered_ != null)
        {
            g.drawImage(ContentManager.get().getImage("selected"),
                    objectHovered_.getDrawingPosition().x,
                    objectHovered_.getDrawingPosition().y,
                    GameSettings.COLOUR_VARIABLE_SELECTED);
        }

        // draw selected object over everything
        if(objectSelected_ != null)
        {
            // Drawn after everything else so the dragged value is never hidden by the board.
            objectSelected_.render(container, game, g);
            g.drawImage(ContentManager.get().getImage("selected"),
                    objectSelected_.getDrawingPosition().x,
                    objectSelected_.getDrawingPosition().y,
                    GameSettings.COLOUR_VARIABLE_SELECTED);
        }

        // gui
        GUI.get().render(container, game, g);

    }

    /**
     * Runs once per frame. It updates the background, clears the per-frame target and hover,
     * updates the GUI and skips all puzzle logic while a menu is open. Otherwise it handles input
     * and scheduled resets, counts moves, chooses the drop target and advances the win fade.
     */
    @Override
    public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException
    {
        computeBackgroundColor(delta);

        // Cleared each frame so a target or hover from the last frame never carries over; both are
        // set again below only when they still apply.
        objectInsertInto_ = null;
        objectHovered_ = null;
        Rectangle intersect;
        double intersectionSize = 0;
        double biggestIntersection = 0;

        Input input = container.getInput();

        // The GUI updates even while its menu is open, so menus stay responsive while the puzzle
        // is paused.
        GUI.get().update(container, game, delta);

        // don't execute if the menu is open
        if(!GUI.get().isMenuOpen())
        {
            // do inputs
            if(!isComplete_)
            {
                // Dragging and hover stop once the puzzle is complete.
                handleInput(input);
            }

            // GUI signals to reset the puzzle with a new/same seed
            if(GUI.get().isResetScheduled())
            {
                // A reset requested from the GUI either makes a new board or replays the current
                // seed, depending on the GUI's choice.
                if(GUI.get().isGeneratingNewPuzzle())
                {
                    resetPuzzle(0);
                }
                else
                {
                    resetPuzzle(seed_);
                }
            }

            // Move/Swap Count
            if(isMoveMade_)
            {
                // Every drop counts as one move, so one swap through temp costs three moves,
                // matching the 3 per swap in targetMoves_.
                moveCount_++;
                GUI.get().setMoveCount(moveCount_);
                isMoveMade_ = false;
                // take this moment to evaluate where the state of the puzzle is
                determineStatus();
            }

            // find intersections of picked up thing
            if(objectSelected_ != null)
            {
                // array objects
                for (PuzzleObjectVariable obj : objectArray_.getArray())
                {
                    // Chooses the array variable with the largest overlap; for example, overlaps
                    // of 300 and 500 square pixels pick the one with 500.
                    if (objectSelected_.intersects(obj))
                    {
                        intersect = obj.getIntersection(objectSelected_);
                        intersectionSize = GameMath.computeArea(intersect);

                        // Strict greater-than keeps the first candidate when two overlaps are
                        // equal.
                        if (intersectionSize > biggestIntersection)
                        {
                            objectInsertInto_ = obj;
                            biggestIntersection = intersectionSize;
                        }
                    }
                }
                // swap slot
                if (objectSelected_.intersects(objectSwapSlot_))
                {
                    intersect = objectSwapSlot_.getIntersection(objectSelected_);
                    intersectionSize = GameMath.computeArea(intersect);

                    // The swap slot becomes the target only when its overlap is strictly larger
                    // than the best array overlap.
                    if (intersectionSize > biggestIntersection)
                    {
                        objectInsertInto_ = objectSwapSlot_;
                        biggestIntersection = intersectionSize;
                    }
                }
            }

            // wait for shapes to complete animating them disappearing
            if(isComplete_ && isSuccessful_ && !isFinishedAnimatingWin_)
            {
                // Turns elapsed time into a fade fraction; 750 ms out of 1500 gives 0.5, which is
                // passed to setWinSlotAlpha.
                animTimeCounter_ += delta;
                float proportionPassed = animTimeCounter_ / animTime_;

                // shapes fade out
                objectArray_.setWinSlotAlpha(proportionPassed);
            }

            // complete the levels
            if(animTimeCounter_ > animTime_)
            {
                // The counter only grows during a win fade, so this runs once, after the fade
                // passes 1500 ms; resetting it and setting the finished flag stops it from running
                // again.
                animTimeCounter_ = 0;
                isFinishedAnimatingWin_ = true;

                // set the message on the success menu
                if(moveCount_ > targetMoves_)
                {
                    // Any result above targetMoves_ still wins but shows a hint; matching or
                    // beating the selection-sort count shows no message.
                    GUI.get().getSuccessMenu().setMessage("(but try for fewer moves)");
                }
                else
                {
                    GUI.get().getSuccessMenu().setMessage("");
                }

                // open success menu
                GUI.get().setSucceeded(true);
                GUI.get().getOpenMenuWidget().setEnabled(false);
            }
        }
    }

}
