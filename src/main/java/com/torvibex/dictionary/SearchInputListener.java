package com.torvibex.dictionary;

/**
 * Told of each change of the text in a search bar.
 */
interface SearchInputListener {
    void onSearchTextChanged(String text);
}
