package learning.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import learning.gui.WidgetButtonMenu;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

class AppletTest {

    @Test
    void theAppletBuildHasNoQuitButtonAndEscapeDoesNotEndIt() throws Exception {
        // Slick's applet container makes the game named by its "game" parameter, as here.
        TestGame game = TestGame.start((LearningGame) Class.forName("learning.engine.LearningGame")
                .getDeclaredConstructor().newInstance());
        WidgetButtonMenu mainMenu = TestGame.field(GameStateMainMenu.get(), "mainMenu_");
        assertEquals(GameStateMainMenu.get().getID(), game.engine().getCurrentStateID());
        assertNull(mainMenu.getButton("btnQuit"));

        // Were Escape to exit, the test JVM would end and the run fail.
        game.key(Input.KEY_ESCAPE, (char) 27);
        game.click(mainMenu.getButton("btnNewGame"));
        assertTrue(TestGame.<WidgetButtonMenu>field(GameStateMainMenu.get(), "newGameMenu_").isVisible());
    }
}
