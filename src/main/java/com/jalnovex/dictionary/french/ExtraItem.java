package com.jalnovex.dictionary.french;

/**
 * An extra list of the dictionary set (Wissenswertes): the list it opens, its title, and whether
 * it is a group of entries rather than a single entry.
 */
public final class ExtraItem {
    public final boolean isGroup;
    public final int dictionaryId;
    public final String title;

    public ExtraItem(boolean isGroup, int dictionaryId, String title) {
        this.isGroup = isGroup;
        this.dictionaryId = dictionaryId;
        this.title = title;
    }
}
