package com.torvibex.dictionary;

/**
 * Told when a search bar opens (search mode) or closes.
 */
interface SearchModeListener {
    void onSearchModeChanged(boolean searchMode);
}
