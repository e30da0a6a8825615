package learning.engine;

import java.util.HashMap;

import org.newdawn.slick.Input;

/**
 * Singleton table holding one KeyMapObject per action.
 */
public class KeyMapping {
    private HashMap<KeyAction, KeyMapObject> actionMap_ = new HashMap<KeyAction, KeyMapObject>();
    
    public enum KeyAction {
        EXIT,
        OPEN_MENU,
        RESET_PUZZLE,
        CHEAT_FINISH,
    }
    
    /**
     * Built when the class loads, so the defaults exist before the first get().
     */
    private static KeyMapping instance_ = new KeyMapping();
    
    private KeyMapping() {
        setMappings(); // sets default key mappings
    }
    
    public static KeyMapping get() {
        return instance_;
    }
    
    /**
     * Set default key mappings here...
     */
    public void setMappings() {       
        // Calling this again replaces every entry with fresh defaults, dropping keys added since.
        KeyMapObject exit  = new KeyMapObject(Input.KEY_ESCAPE);
        // Escape is mapped to both EXIT and OPEN_MENU, so one press selects both actions.
        KeyMapObject open_menu = new KeyMapObject(Input.KEY_ESCAPE, Input.KEY_SPACE, Input.KEY_ENTER);
        KeyMapObject reset_puzzle = new KeyMapObject(Input.KEY_R);
        reset_puzzle.setModifierKeys(Input.KEY_LSHIFT, Input.KEY_RSHIFT);
        KeyMapObject cheat_finish = new KeyMapObject(Input.KEY_SEMICOLON);
        
        actionMap_.put(KeyAction.EXIT, exit);
        actionMap_.put(KeyAction.OPEN_MENU, open_menu);
        actionMap_.put(KeyAction.RESET_PUZZLE, reset_puzzle);
        actionMap_.put(KeyAction.CHEAT_FINISH, cheat_finish);
    }
    
    /**
     * Check if an action has been triggered by way of key input.
     * @param action The action to check.
     * @param key The key to be compared to the action required to trigger the action.
     * @return true or false
     */
    public boolean isActionSelected(KeyAction action, Input input, int key) {
        // An unmapped action reports false rather than throwing.
        if (actionMap_.get(action) == null) return false;
        if (actionMap_.get(action).isTriggered(input, key)) return true;
        else return false;
    }
    
    public boolean isActionSelected(KeyAction action, Input input) {
        if (actionMap_.get(action) == null) return false;
        if (actionMap_.get(action).isTriggered(input)) return true;
        else return false;
    }
}
