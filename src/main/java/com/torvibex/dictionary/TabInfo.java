package com.torvibex.dictionary;

/**
 * What a word-list tab shows and which dictionary list it opens.
 */
final class TabInfo {
    final int dictionaryIndex;
    final int iconRes;
    final String title;

    TabInfo(int dictionaryIndex, int iconRes, String title) {
        this.dictionaryIndex = dictionaryIndex;
        this.iconRes = iconRes;
        this.title = title;
    }
}
