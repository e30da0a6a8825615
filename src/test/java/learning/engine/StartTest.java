package learning.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import learning.content.ContentManager;
import learning.gui.WidgetButton;
import learning.puzzle.InfoPuzzle;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

class StartTest {

    @Test
    void theGameRegistersItsStatesLoadsItsContentAndEntersTheMainMenu() throws Exception {
        TestGame game = TestGame.get();

        assertEquals(3, game.engine().getStateCount());
        assertSame(GameStateInGame.get(), game.engine().getState(GameStateInGame.get().getID()));
        assertSame(GameStateTutorial.get(), game.engine().getState(GameStateTutorial.get().getID()));
        assertNotNull(ContentManager.get().getFont(GameSettings.FONT_DEFAULT));
        assertNotEquals(ContentManager.get().getImage(GameSettings.IMAGE_PLACEHOLDER), ContentManager.get().getImage("shape2_3"));
        assertEquals(4, InfoPuzzle.get().getPuzzlePieceCount(2));
        assertEquals(GameStateMainMenu.get().getID(), TestGame.firstStateID_);
    }

    @Test
    void eachTutorialShowsItsPagesThenReturnsToTheMainMenu() throws Exception {
        TestGame game = TestGame.get();
        int tutorial = GameStateTutorial.get().getID();

        game.openNewGameMenu();
        game.click(TestGame.<WidgetButton>field(GameStateMainMenu.get(), "tutorialSortButton_"));
        for (int page = 1; page < 7; page++) {
            assertEquals(tutorial, game.engine().getCurrentStateID());
            game.click(10, 10);
        }
        assertEquals(tutorial, game.engine().getCurrentStateID());
        game.key(Input.KEY_A, 'a');
        assertEquals(GameStateMainMenu.get().getID(), game.engine().getCurrentStateID());

        // The click that ends a tutorial may not reopen one at once: wait out the 500 ms block.
        game.frames(11);
        game.click(TestGame.<WidgetButton>field(GameStateMainMenu.get(), "tutorialShapeButton_"));
        assertEquals(tutorial, game.engine().getCurrentStateID());
        game.click(10, 10);
        assertEquals(tutorial, game.engine().getCurrentStateID());
        game.click(10, 10);
        assertEquals(GameStateMainMenu.get().getID(), game.engine().getCurrentStateID());
    }
}
