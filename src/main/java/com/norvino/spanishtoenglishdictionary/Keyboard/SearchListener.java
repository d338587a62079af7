package com.norvino.spanishtoenglishdictionary.Keyboard;

/**
 * Called by the search key of CustomKeyboard with the text of the field it types into.
 */
public interface SearchListener {
    void searchResult(String text);
}
