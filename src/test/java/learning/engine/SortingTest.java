/*
 * Plays the variable-sorting puzzle through clicks on the shared running game and checks the win,
 * the move-count message, losing a value, and the menus. Each test starts a new sort game from the
 * New Game menu. The helpers reach the puzzle's private fields by reflection through
 * TestGame.field, both to read values and to find where each array slot and the temp slot are
 * drawn. A move is two clicks, one to pick up and one to drop. The tests share TestGame's one
 * window and the GUI and state singletons, so each builds on what the last one left.
 */
package learning.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import learning.content.ContentManager;
import learning.gui.GUI;
import learning.gui.WidgetButtonMenu;
import learning.puzzleobject.PuzzleObject;
import learning.puzzleobject.PuzzleObjectArray;
import learning.puzzleobject.PuzzleObjectVariable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;
import org.newdawn.slick.geom.Vector2f;

class SortingTest {
    /** The temp slot, where an array index is expected */
    private static final int TEMP = -1;

    private TestGame game;

    @BeforeEach
    void startVariableSorting() throws Exception {
        game = TestGame.get();
        game.newGame("btnSort");
    }

    /**
     * Fetched on every call, so it follows whichever puzzle GameStateInGame holds at that moment.
     */
    private Object puzzle() {
        return GameStateInGame.get().currentPuzzle_;
    }

    /**
     * A copy taken in array order, so later moves do not change a list already taken.
     */
    private List<String> values() {
        List<String> values = new ArrayList<String>();
        for (PuzzleObjectVariable variable : TestGame.<PuzzleObjectArray>field(puzzle(), "objectArray_").getArray()) {
            values.add(variable.getValue());
        }
        return values;
    }

    /**
     * A click at this point picks up the value there or drops the held one there.
     */
    private Vector2f place(int index) {
        if (index == TEMP) {
            return TestGame.<PuzzleObject>field(puzzle(), "objectSwapSlot_").getPosition();
        }
        return TestGame.<PuzzleObjectArray>field(puzzle(), "objectArray_").get(index).getPosition();
    }

    /** Picks up the value at one place and drops it at another: one move. */
    private void move(int from, int to) throws Exception {
        game.click(place(from).x, place(from).y);
        game.click(place(to).x, place(to).y);
    }

    /** Selection sort through temp, three moves a swap, as the target counts them. */
    private void sort() throws Exception {
        // Collections.swap keeps this list in step with the board, so indexOf finds where
        // sorted[i] sits now; that needs distinct values. Example: [c,a,b] against [a,b,c] takes
        // six moves: i=0 gives [a,c,b] and i=1 gives [a,b,c]. The 31 frames at 50 ms each come to
        // 1.55 s.
        List<String> values = values();
        List<String> sorted = TestGame.field(puzzle(), "sortedArray_");
        for (int i = 0; i < values.size(); i++) {
            int j = values.indexOf(sorted.get(i));
            if (j != i) {
                move(i, TEMP);
                move(j, i);
                move(TEMP, j);
                Collections.swap(values, i, j);
            }
        }
        // the win frames fade in for 1.5 s before the Success menu opens
        game.frames(31);
    }

    private static WidgetButtonMenu menu(String name) {
        return TestGame.field(GUI.get(), name);
    }

    @Test
    void sortingSevenValuesThroughTempInTheTargetMovesWins() throws Exception {
        assertEquals(GameStateInGame.get().getID(), game.engine().getCurrentStateID());
        // Seven distinct values keep indexOf in sort() unambiguous.
        assertEquals(7, new HashSet<String>(values()).size());

        sort();

        assertEquals(TestGame.<List<String>>field(puzzle(), "sortedArray_"), values());
        assertTrue(GUI.get().isSucceeded());
        assertTrue(GUI.get().getSuccessMenu().isVisible());
        // An empty message means the moves did not exceed the target.
        assertEquals("", TestGame.field(GUI.get().getSuccessMenu(), "message_"));
        game.click(GUI.get().getSuccessMenu().getButton("btnQuit"));
        assertEquals(GameStateMainMenu.get().getID(), game.engine().getCurrentStateID());
    }

    @Test
    void aWinInMoreMovesThanTheTargetAsksForFewer() throws Exception {
        // Copies array[0] into temp and leaves the array unchanged, so sort() still wins, but with
        // one move more than the target.
        move(0, TEMP);
        sort();

        assertTrue(GUI.get().getSuccessMenu().isVisible());
        assertEquals("(but try for fewer moves)", TestGame.field(GUI.get().getSuccessMenu(), "message_"));
        int messageWidth = ContentManager.get().getFont(GameSettings.FONT_DEFAULT).getWidth("(but try for fewer moves)");
        // the message is wider than the buttons, and the border leaves 20 px on each side of it
        assertTrue(GUI.get().getSuccessMenu().getWidth() >= messageWidth + 40);
        game.click(GUI.get().getSuccessMenu().getButton("btnQuit"));
    }

    @Test
    void overwritingTheLastCopyOfAValueLosesTheGameAndTryAgainReplaysIt() throws Exception {
        List<String> values = values();

        // After these two moves, array[0] holds value 1 and temp holds value 0.
        move(0, TEMP);
        move(1, 0);
        // the value overwritten in array[0] is still in temp
        assertFalse(TestGame.<Boolean>field(puzzle(), "isComplete_"));

        // Overwriting temp with array[0] removes the only copy of value 0, which the puzzle
        // records as objectMissing_.
        move(0, TEMP);
        assertTrue(TestGame.<Boolean>field(puzzle(), "isComplete_"));
        assertEquals(values.get(0), TestGame.<PuzzleObjectVariable>field(puzzle(), "objectMissing_").getValue());
        assertFalse(GUI.get().isFailed());
        // The loss is marked at once, but the Fail menu appears only after a further click.
        game.click(10, 600);
        assertTrue(GUI.get().isFailed());
        assertTrue(menu("widgetFailMenu_").isVisible());

        game.click(menu("widgetFailMenu_").getButton("btnTryAgain"));
        assertFalse(GUI.get().isFailed());
        assertFalse(TestGame.<Boolean>field(puzzle(), "isComplete_"));
        // Try Again brings back the same starting values.
        assertEquals(values, values());
    }

    @Test
    void quittingFromTheInGameMenuOrTheSuccessMenuLeavesTheGuiReadyForTheNextGame() throws Exception {
        game.key(Input.KEY_ESCAPE, (char) 27);
        assertTrue(GUI.get().isMenuOpen());
        game.click(menu("widgetInGameMenu_").getButton("btnQuit"));
        assertEquals(GameStateMainMenu.get().getID(), game.engine().getCurrentStateID());

        game.newGame("btnSort");
        assertFalse(GUI.get().isMenuOpen());
        sort();
        game.click(GUI.get().getSuccessMenu().getButton("btnQuit"));

        game.newGame("btnSort");
        // The GUI's open-menu widget opens the same in-game menu that Escape opens.
        game.click(GUI.get().getOpenMenuWidget());
        assertTrue(GUI.get().isMenuOpen());
        // A different seed afterwards shows that New Puzzle builds from a fresh seed.
        long seed = TestGame.field(puzzle(), "seed_");
        game.click(menu("widgetInGameMenu_").getButton("btnNewPuzzle"));
        assertFalse(GUI.get().isMenuOpen());
        assertNotEquals(seed, (long) TestGame.field(puzzle(), "seed_"));
    }
}
