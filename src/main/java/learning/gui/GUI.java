package learning.gui;

import java.util.ArrayList;
import java.util.Iterator;

import learning.engine.ColorString;
import learning.engine.GameSettings;
import learning.engine.GameStateMainMenu;
import learning.engine.LearningGame;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.StateBasedGame;

/**
 * GUI singleton class. Manages the game GUI.
 */
public class GUI {
    /**
     * Eager singleton. The widgets stay null until registerContainer runs, so it must come before
     * setFailed, setSucceeded, setTargetNumber, setMoveCount, setScoreVisibility, toggleInGameMenu
     * or mouseReleased.
     */
    private static GUI instance_ = new GUI();
    private boolean isVisible_ = true;
    private boolean isMenuOpen_ = false;
    private boolean isFailed_ = false;
    private boolean isSucceeded_ = false;
    private boolean isResetScheduled_ = false;
    private boolean isGeneratingNewPuzzle_ = false;
    private int moveCount_ = 0;
    private int targetCount_ = 0;
    private LearningGame engine_;
    /**
     * Order matters. render draws in this order, so later widgets paint on top. mousePressed gives
     * a press to the first matching widget in this order.
     */
    private ArrayList<Widget> widgetList_ = new ArrayList<Widget>(3);
    private WidgetButtonMenu widgetInGameMenu_;
    private WidgetButtonMenu widgetFailMenu_;
    private WidgetButtonMenu widgetSuccessMenu_;
    private WidgetButton widgetOpenMenuButton_;
    private WidgetText widgetMoveCountText_;
    private WidgetText widgetMoveCountTargetText_;
    private WidgetText widgetMoveCount_;
    private WidgetText widgetMoveCountTarget_;

    private GUI() {
    }
    
    public static GUI get() {
        return instance_;
    }

    public WidgetButtonMenu getSuccessMenu() {
        return widgetSuccessMenu_;
    }
    
    public WidgetButton getOpenMenuWidget() {
        return widgetOpenMenuButton_;
    }
    
    public boolean isVisible() {
        return isVisible_;
    }
    
    public boolean isMenuOpen() {
        return isMenuOpen_;
    }
    
    public boolean isFailed() {
        return isFailed_;
    }
    
    public boolean isSucceeded() {
        return isSucceeded_;
    }
    
    public boolean isResetScheduled() {
        // Read-once flag: it returns true once per scheduled reset and clears itself, so a second
        // caller sees false.
        if (isResetScheduled_) {isResetScheduled_ = false; return true;}
        else return false;
    }
    
    /**
     * Not cleared on read. It is false after Try Again and true after New Puzzle.
     */
    public boolean isGeneratingNewPuzzle() {
        return isGeneratingNewPuzzle_;
    }
    
    /**
     * Sets the failed GUI state.
     * @param isFailed
     */
    public void setFailed(boolean isFailed) {
        // Showing the fail menu always hides the success menu, since both sit at the same centre
        // point. Clearing it re-enables the Menu button.
        isFailed_ = isFailed;
        if (isFailed) {
            widgetFailMenu_.setVisible(true);
        } else {
            widgetFailMenu_.setVisible(false);
            widgetOpenMenuButton_.setEnabled(true);
        }
        widgetSuccessMenu_.setVisible(false);
    }
    
    /**
     * Determines whether or not the win screen should appear.
     * @param isSucceeded
     */
    public void setSucceeded(boolean isSucceeded) {
        // Mirror of setFailed with the two menus swapped.
        isSucceeded_ = isSucceeded;
        if (isSucceeded) {
            widgetSuccessMenu_.setVisible(true);
        } else {
            widgetSuccessMenu_.setVisible(false);
            widgetOpenMenuButton_.setEnabled(true);
        }
        widgetFailMenu_.setVisible(false);
    }
    
    /**
     * Sets the winning target move number for the player to try to obtain.
     * @param count The target move number.
     */
    public void setTargetNumber(int count) {
        // Only updates the target label. The current count keeps its colour until the next
        // setMoveCount.
        targetCount_ = count;
        widgetMoveCountTarget_.setString(String.valueOf(count));
    }
    
    /**
     * Sets the number of moves obtained so far.
     * @param count
     */
    public void setMoveCount(int count) {
        moveCount_ = count;
        // The colour compares against the stored target. With a target of 5, a count of 5 shows as
        // good and 6 as bad.
        if (moveCount_ > targetCount_) {
            widgetMoveCount_.setString(String.valueOf(count));
            widgetMoveCount_.setColor(GameSettings.COLOUR_BAD);
        } else {
            widgetMoveCount_.setString(String.valueOf(count));
            widgetMoveCount_.setColor(GameSettings.COLOUR_GOOD);
        }
    }
    
    /**
     * Determines whether or not the GUI should be visible.
     * @param isVisible
     */
    public void setVisible(boolean isVisible) {
        isVisible_ = isVisible;
    }
    
    /**
     * Sets the visibility of score messages displayed to the player.
     * @param isVisible
     */
    public void setScoreVisibility(boolean isVisible) {
        widgetMoveCountText_.setVisible(isVisible);
        widgetMoveCountTargetText_.setVisible(isVisible);
        widgetMoveCount_.setVisible(isVisible);
        widgetMoveCountTarget_.setVisible(isVisible);
    }
    
    /**
     * Registers the main container that executes the game.
     * GUI layout is done here.
     */
    public void registerContainer(LearningGame engine, GameContainer container) {
        // Integer division: a width of 801 gives a centre x of 400.
        Vector2f centrePoint = new Vector2f(container.getWidth() / 2, container.getHeight() / 2);
        // Every widget is rebuilt on each call, so earlier visibility and enabled state are lost.
        widgetList_.clear(); // make sure widget list does not contain duplicates
        
        engine_ = engine;
        
        widgetInGameMenu_ = new WidgetButtonMenu(centrePoint, "", "", true);
        widgetInGameMenu_.addButton("btnContinue", "Continue");
        widgetInGameMenu_.addButton("btnNewPuzzle", "New Puzzle");
        widgetInGameMenu_.addButton("btnQuit", "Quit");
        widgetInGameMenu_.setVisible(false);
        
        widgetFailMenu_ = new WidgetButtonMenu(centrePoint, "You lost a variable!", "", true);
        widgetFailMenu_.addButton("btnTryAgain", "Try Again");
        widgetFailMenu_.addButton("btnNewPuzzle", "New Puzzle");
        widgetFailMenu_.addButton("btnQuit", "Quit");
        widgetFailMenu_.setVisible(false);
        
        widgetSuccessMenu_ = new WidgetButtonMenu(centrePoint, "Success!", "", true);
        widgetSuccessMenu_.addButton("btnTryAgain", "Try Again");
        widgetSuccessMenu_.addButton("btnNewPuzzle", "New Puzzle");
        widgetSuccessMenu_.addButton("btnQuit", "Quit");
        widgetSuccessMenu_.setVisible(false);

        widgetOpenMenuButton_ = new WidgetButton("btnOpenMenu", "Menu", 
                new Vector2f(), "button0", "button1", "button2");
        // setPosition takes a centre, so half the button size is offset to keep it 10 px inside
        // the top-right corner. With a width of 800 and an 80 px button, the centre x is 800 - 40
        // - 10 = 750.
        Vector2f buttonPos = new Vector2f((container.getWidth() - widgetOpenMenuButton_.getWidth() / 2f - 10), 
                widgetOpenMenuButton_.getHeight() / 2f + 10);
        widgetOpenMenuButton_.setPosition(buttonPos);
        
        widgetMoveCountText_ = new WidgetText( new ColorString("Moves: ", GameSettings.COLOUR_DEFAULT) );
        widgetMoveCountTargetText_ = new WidgetText( new ColorString("Target: ", GameSettings.COLOUR_DEFAULT) );
        widgetMoveCount_ = new WidgetText( new ColorString("0", GameSettings.COLOUR_GOOD) );
        widgetMoveCountTarget_ = new WidgetText( new ColorString("0", GameSettings.COLOUR_DEFAULT) );
        
        // set position of score items and add to widget list
        widgetMoveCountText_.setPosition(20 + widgetMoveCountText_.getWidth() / 2, 20f);
        widgetMoveCountTargetText_.setPosition(widgetMoveCountText_.getPosition().x, 
                widgetMoveCountText_.getPosition().y + widgetMoveCountText_.getHeight());
        // The value x is the label centre plus the width of the initial "0" text plus 20. Longer
        // counts therefore grow around that fixed centre.
        widgetMoveCount_.setPosition(widgetMoveCountText_.getPosition().x + widgetMoveCount_.getWidth() + 20f, 
                widgetMoveCountText_.getPosition().y);
        widgetMoveCountTarget_.setPosition(widgetMoveCount_.getPosition().x, 
                widgetMoveCount_.getPosition().y + widgetMoveCount_.getHeight());
        
        widgetList_.add(widgetInGameMenu_);
        widgetList_.add(widgetFailMenu_);
        widgetList_.add(widgetSuccessMenu_);
        widgetList_.add(widgetMoveCountText_);
        widgetList_.add(widgetMoveCountTargetText_);
        widgetList_.add(widgetMoveCount_);
        widgetList_.add(widgetMoveCountTarget_);
        widgetList_.add(widgetOpenMenuButton_);
    }
    
    /**
     * Toggles the in-game menu and disables the menu button while it is open.
     */
    public void toggleInGameMenu() {
        // The Menu button is disabled while the menu is open, so it cannot toggle the menu a
        // second time.
        isMenuOpen_ = !isMenuOpen_;
        widgetInGameMenu_.setVisible(isMenuOpen_);
        widgetOpenMenuButton_.setEnabled(!isMenuOpen_);
    }

    /**
     * Checks all widgets to see if any contain the mouse coordinate of input,
     * regardless of visibility.
     * @param input
     * @return true if any widget contains the mouse coordinate
     */
    public boolean contains(Input input) {
        // Visibility is not checked, so hidden menus still count as covering the point.
        int x = input.getAbsoluteMouseX();
        int y = input.getAbsoluteMouseY();

        for (Widget widget : widgetList_) {
            if (widget.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks all widgets to see if any contain the given coordinate
     * and are visible.
     * @param x
     * @param y
     * @return true if a visible widget contains the coordinate
     */
    public boolean contains(int x, int y) {
        for (Widget widget : widgetList_) {
            if (widget.isVisible()) {
                if (widget.contains(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Prints text to a dedicated text console in the GUI.
     * @param text
     */
    public void print(String text) {

    }

    /**
     * Replaces the static instance only. References already taken from get() still point at the
     * old object.
     */
    public void reset() {
        instance_ = new GUI();
    }

    /**
     * Informs the GUI that the mouse button has been pressed so, if any part
     * of a widget is being manipulated, is can be updated appropriately.
     * @param button
     * @param x
     * @param y
     */
    public boolean mousePressed(int button, int x, int y) {
        // At most one widget receives a press. Hidden or disabled widgets never do. The return
        // value tells the caller whether the press was taken.
        for (Widget widget : widgetList_) {
            if (widget.contains(x, y) && widget.isVisible() && widget.isEnabled()) {
                widget.mousePressed(button, x, y);
                return true;
            }
        }
        return false;
    }

    /**
     * Informs the GUI that the mouse button has been released so, if any part
     * of a widget is being manipulated, is can be updated appropriately.
     * @param button
     * @param x
     * @param y
     */
    public boolean mouseReleased(int button, int x, int y) {
        // Only one panel handles a release, in priority order: in-game menu, then fail, then
        // success, then the Menu button. A button acts only when the release is inside it and
        // isClicked reports a click.
        boolean mouseConsumed = false;
        
        if (isMenuOpen()) {
            if (button == Input.MOUSE_LEFT_BUTTON) {
                if (widgetInGameMenu_.getButton("btnContinue").contains(x, y)) {
                    if (widgetInGameMenu_.getButton("btnContinue").isClicked()) {
                        mouseConsumed = true;
                        toggleInGameMenu();
                    }
                }

                if (widgetInGameMenu_.getButton("btnNewPuzzle").contains(x, y)) {
                    if (widgetInGameMenu_.getButton("btnNewPuzzle").isClicked()) {
                        mouseConsumed = true;
                        toggleInGameMenu();
                        // The reset is deferred; it is picked up later through isResetScheduled
                        // rather than done here.
                        isResetScheduled_ = true;
                        isGeneratingNewPuzzle_ = true;
                    }
                } else if (widgetInGameMenu_.getButton("btnQuit").contains(x, y)) {
                    if (widgetInGameMenu_.getButton("btnQuit").isClicked()) {
                        mouseConsumed = true;
                        toggleInGameMenu();
                        engine_.enterState(GameStateMainMenu.get().getID());
                    }
                }
            }
        } else if (isFailed_) {
            if (button == Input.MOUSE_LEFT_BUTTON) {
                if (widgetFailMenu_.getButton("btnTryAgain").contains(x, y)) {
                    if (widgetFailMenu_.getButton("btnTryAgain").isClicked()) {
                        mouseConsumed = true;
                        // Try Again keeps the current puzzle and New Puzzle asks for a fresh one.
                        // Both clear the fail screen.
                        isResetScheduled_ = true;
                        isGeneratingNewPuzzle_ = false;
                        setFailed(false);
                    }
                } else if (widgetFailMenu_.getButton("btnNewPuzzle").contains(x, y)) {
                    if (widgetFailMenu_.getButton("btnNewPuzzle").isClicked()) {
                        mouseConsumed = true;
                        isResetScheduled_ = true;
                        isGeneratingNewPuzzle_ = true;
                        setFailed(false);
                    }
                } else if (widgetFailMenu_.getButton("btnQuit").contains(x, y)) {
                    if (widgetFailMenu_.getButton("btnQuit").isClicked()) {
                        mouseConsumed = true;
                        setFailed(false);
                        // Closes the menu before leaving, so it is not open on return.
                        if (isMenuOpen_) toggleInGameMenu();
                        engine_.enterState(GameStateMainMenu.get().getID());
                    }
                }
            }
        } else if (isSucceeded_) {
            if (button == Input.MOUSE_LEFT_BUTTON) {
                if (widgetSuccessMenu_.getButton("btnTryAgain").contains(x, y)) {
                    if (widgetSuccessMenu_.getButton("btnTryAgain").isClicked()) {
                        mouseConsumed = true;
                        isResetScheduled_ = true;
                        isGeneratingNewPuzzle_ = false;
                        setSucceeded(false);
                    }
                } else if (widgetSuccessMenu_.getButton("btnNewPuzzle").contains(x, y)) {
                    if (widgetSuccessMenu_.getButton("btnNewPuzzle").isClicked()) {
                        mouseConsumed = true;
                        isResetScheduled_ = true;
                        isGeneratingNewPuzzle_ = true;
                        setSucceeded(false);
                    }
                } else if (widgetSuccessMenu_.getButton("btnQuit").contains(x, y)) {
                    if (widgetSuccessMenu_.getButton("btnQuit").isClicked()) {
                        mouseConsumed = true;
                        setSucceeded(false);
                        if (isMenuOpen_) toggleInGameMenu();
                        engine_.enterState(GameStateMainMenu.get().getID());
                    }
                }
            }
        }else if (button == Input.MOUSE_LEFT_BUTTON) {
                if (widgetOpenMenuButton_.contains(x, y)) {
                    if (widgetOpenMenuButton_.isClicked()) {
                        mouseConsumed = true;
                        toggleInGameMenu();
                    }
                }
            }
        
        return mouseConsumed;
    }

    /**
     * Renders the gui. Traverses all the widgets that make up the gui and renders
     * them.
     */
    public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException {
        // A hidden GUI skips drawing only. update still runs for every widget.
        if (isVisible_) {
            for (Widget widget : widgetList_) {
                widget.render(container, game, g);
            }
        }
    }

    /**
     * Updates the gui. Traverses all the widgets that make up the gui and
     * updates them.
     */
    public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {
        // Updates every widget, hidden or not, whether or not the GUI is visible.
        for (Widget widget : widgetList_) {
            widget.update(container, game, delta);
        }
    }
}
