package learning.engine;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.Input;

/**
 * Holds trigger keys plus optional modifier keys. A mapping fires on any one trigger key and, once
 * modifiers are set, also needs any one modifier held.
 */
public class KeyMapObject {
    private ArrayList<Integer> keyList_;
    private ArrayList<Integer> modifierKeys_;
    private boolean isModifierUsed_ = false;
    
    /**
     * Constructs a keymap object with one or more trigger keys using the Input constants.
     * @param keys Accepts varargs but uses the key constants defined in Input.
     */
    public KeyMapObject(int ... keys) {
        keyList_ = new ArrayList<Integer>(0);
        modifierKeys_ = new ArrayList<Integer>(0);
        
        for (int key : keys) keyList_.add(key);
    }
    
    /**
     * Adds a new key to the keyMapObject that can be used to trigger the action.
     * @param key Uses the key constants defined in Input.
     */
    public void addKey(int key) {
        keyList_.add(key);
    }
    
    /**
     * The key stored using this method acts as a modifier to the base key given. Both keys must be pressed.
     * Consecutive calls of this method add to the previously stored modifiers.
     * @param keys Accepts varargs but uses the key constants defined in Input.
     */
    public void setModifierKeys(int ... keys) {
        // Modifiers cannot be cleared once set. Calling this with no keys still turns the
        // requirement on, and then no modifier can ever be found held.
        isModifierUsed_ = true;
        for (int key : keys) modifierKeys_.add(key);
    }
    
    /**
     * Check if the key mapping has been triggered by way of key input.
     * @param input
     * @param key The mapped key to trigger the action.
     * @return true or false
     */
    public boolean isTriggered(Input input, int key) {
        // The key argument is only looked up in the list and is never polled. Only the modifiers
        // are read from input.
        if (isModifierUsed_) {
            boolean isModKeyPressed = false;
            for (int modKey : modifierKeys_) {
                if (input.isKeyDown(modKey)) {
                    isModKeyPressed = true; break;
                }
            }
            if (isModKeyPressed && keyList_.contains(key)) return true;
            else return false;
        } else {
            if (keyList_.contains(key)) return true;
            else return false;
        }
    }
    
    /**
     * Uses isKeyDown, so this returns true on every call for as long as a key stays held.
     */
    public boolean isTriggered(Input input) {
        if (!isModifierUsed_ ){
            for (int key : keyList_) {
                if (input.isKeyDown(key)) return true;
            }
            return false;
        } else {
            boolean isModKeyPressed = false;
            for (int modKey : modifierKeys_) {
                if (input.isKeyDown(modKey)) {
                    isModKeyPressed = true; break;
                }
            }
            if (isModKeyPressed) {
                for (int key : keyList_) {
                    if (input.isKeyDown(key)) return true;
                }
                return false;
            } else return false;
        }
    }
    
    /**
     * Check if the key mapping has been triggered by way of key input.
     * @param key The mapped key to trigger the action when compared to keyInput.
     * @return true or false
     */
    public boolean isTriggered(int key) {
        // Ignores modifiers, so a modified mapping such as reset also matches the bare key here.
        if (keyList_.contains(key)) return true;
        else return false;
    }
}
