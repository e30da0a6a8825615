/*
 * Checks the game's startup on the shared TestGame: its registered states and loaded content, the
 * flow through both tutorials, and the console widget's word wrapping and drawing.
 */
package learning.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import learning.content.ContentManager;
import learning.gui.WidgetButton;
import learning.gui.WidgetConsole;
import learning.puzzle.InfoPuzzle;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.geom.Rectangle;

class StartTest {

    @Test
    void theGameRegistersItsStatesLoadsItsContentAndEntersTheMainMenu() throws Exception {
        TestGame game = TestGame.get();

        // LearningGame registers three states in all.
        assertEquals(3, game.engine().getStateCount());
        assertSame(GameStateInGame.get(), game.engine().getState(GameStateInGame.get().getID()));
        assertSame(GameStateTutorial.get(), game.engine().getState(GameStateTutorial.get().getID()));
        assertNotNull(ContentManager.get().getFont(GameSettings.FONT_DEFAULT));
        // The image under shape2_3 is not the one under IMAGE_PLACEHOLDER.
        assertNotEquals(ContentManager.get().getImage(GameSettings.IMAGE_PLACEHOLDER), ContentManager.get().getImage("shape2_3"));
        // InfoPuzzle counts one piece per line of pieces.txt, so puzzle 2's file has four lines.
        assertEquals(4, InfoPuzzle.get().getPuzzlePieceCount(2));
        // TestGame.start records the state that is current after the first frame.
        assertEquals(GameStateMainMenu.get().getID(), TestGame.firstStateID_);
    }

    @Test
    void eachTutorialShowsItsPagesThenReturnsToTheMainMenu() throws Exception {
        TestGame game = TestGame.get();
        int tutorial = GameStateTutorial.get().getID();

        // openNewGameMenu first returns to the main menu from wherever an earlier test left the
        // game.
        game.openNewGameMenu();
        game.click(TestGame.<WidgetButton>field(GameStateMainMenu.get(), "tutorialSortButton_"));
        // Six clicks leave the sort tutorial open; the key press below then ends it.
        for (int page = 1; page < 7; page++) {
            assertEquals(tutorial, game.engine().getCurrentStateID());
            game.click(10, 10);
        }
        assertEquals(tutorial, game.engine().getCurrentStateID());
        game.key(Input.KEY_A, 'a');
        assertEquals(GameStateMainMenu.get().getID(), game.engine().getCurrentStateID());

        // The click that ends a tutorial may not reopen one at once: wait out the 500 ms block.
        game.frames(11);
        // The 11 frames of 50 ms each come to 550 ms, just past the 500 ms block.
        game.click(TestGame.<WidgetButton>field(GameStateMainMenu.get(), "tutorialShapeButton_"));
        assertEquals(tutorial, game.engine().getCurrentStateID());
        // The shape tutorial stays open after one click and returns to the main menu after the
        // second.
        game.click(10, 10);
        assertEquals(tutorial, game.engine().getCurrentStateID());
        game.click(10, 10);
        assertEquals(GameStateMainMenu.get().getID(), game.engine().getCurrentStateID());
    }

    @Test
    void theConsoleBreaksTooWideTextIntoLinesThatFitAndDrawsThemInsideItsBox() throws Exception {
        TestGame game = TestGame.get();
        AngelCodeFont font = ContentManager.get().getFont(GameSettings.FONT_DEFAULT);
        // The box spans x 300 to 499 and y 200 to 299.
        WidgetConsole console = new WidgetConsole(new Rectangle(300, 200, 200, 100), GameSettings.FONT_DEFAULT);
        String path = "content/graphics/shape/0/0_done.png";

        // one word wider than the console, then a line whose remainder is that word
        console.addText(path);
        console.addText("path: " + path);
        List<String> lines = TestGame.field(console, "lineList_");
        for (String line : lines) {
            // Each line must fit in 196 px, which is 4 less than the box's 200 px width.
            assertTrue(font.getWidth(line) <= 196, line);
        }
        // Removing the spaces from the joined lines must give back the text added, so wrapping
        // loses and reorders no other characters.
        assertEquals(path + "path:" + path, String.join("", lines).replace(" ", ""));

        Graphics g = game.getGraphics();
        g.clear();
        console.render(game, game.engine(), g);
        boolean textInBox = false;
        // After the clear, any pixel with red above 200 inside the box shows that text was drawn
        // there.
        for (int x = 300; x < 500; x++) {
            for (int y = 200; y < 299; y++) {
                textInBox |= g.getPixel(x, y).getRed() > 200;
            }
        }
        assertTrue(textInBox);
    }
}
