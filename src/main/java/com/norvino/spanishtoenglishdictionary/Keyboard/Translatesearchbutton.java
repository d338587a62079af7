package com.norvino.spanishtoenglishdictionary.Keyboard;

/**
 * Called by the search key of CustomKeyboard when it types into the translate field.
 */
public interface Translatesearchbutton {
    void Translation(String text);
}
