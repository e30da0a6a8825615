package learning.engine;

import java.lang.reflect.Field;

import learning.gui.Widget;
import learning.gui.WidgetButtonMenu;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;

/**
 * Runs the game as main does, in a real window (Xvfb on a machine with no screen), one frame at a
 * time, and hands input to LearningGame as Slick's input does.
 */
final class TestGame extends AppGameContainer {
    private static TestGame instance_;
    /** The state the game is in after its first frame */
    static int firstStateID_;

    private TestGame(LearningGame engine) throws SlickException {
        super(engine);
    }

    static TestGame get() throws SlickException {
        if (instance_ == null) {
            instance_ = start(new LearningGame("Order From Chaos 1.0"));
        }
        return instance_;
    }

    /** Starts the given game; once a test JVM, which has one display (surefire forks one a class). */
    static TestGame start(LearningGame engine) throws SlickException {
        LearningGame.setSoftwareRendering();
        TestGame game = new TestGame(engine);
        game.setDisplayMode(800, 640, false);
        // No window manager gives the window focus under Xvfb, and without it nothing renders.
        game.setAlwaysRender(true);
        game.setup();
        game.frames(1);
        firstStateID_ = game.engine().getCurrentStateID();
        return game;
    }

    LearningGame engine() {
        return (LearningGame) game;
    }

    void frames(int count) throws SlickException {
        for (int i = 0; i < count; i++) {
            updateAndRender(50);
            Display.update();
        }
    }

    void moveMouse(float x, float y) throws SlickException {
        Mouse.setCursorPosition((int) x, height - 1 - (int) y);
        frames(1);
    }

    void click(float x, float y) throws SlickException {
        moveMouse(x, y);
        engine().mousePressed(Input.MOUSE_LEFT_BUTTON, (int) x, (int) y);
        engine().mouseReleased(Input.MOUSE_LEFT_BUTTON, (int) x, (int) y);
        frames(1);
    }

    void click(Widget widget) throws SlickException {
        click(widget.getPosition().x, widget.getPosition().y);
    }

    void key(int key, char c) throws SlickException {
        engine().keyPressed(key, c);
        frames(1);
    }

    /** Back to the main menu as left by any state, then New Game: the menu of the games shows. */
    void openNewGameMenu() throws SlickException {
        engine().enterState(GameStateMainMenu.get().getID());
        frames(1);
        WidgetButtonMenu mainMenu = field(GameStateMainMenu.get(), "mainMenu_");
        if (mainMenu.isVisible()) {
            click(mainMenu.getButton("btnNewGame"));
        }
    }

    /** Starts the game behind the named button of the New Game menu, as a player does. */
    void newGame(String buttonName) throws SlickException {
        openNewGameMenu();
        WidgetButtonMenu newGameMenu = field(GameStateMainMenu.get(), "newGameMenu_");
        click(newGameMenu.getButton(buttonName));
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
