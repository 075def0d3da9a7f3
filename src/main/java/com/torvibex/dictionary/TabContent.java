package com.torvibex.dictionary;

import com.evrivo.core.WordItem;

/**
 * An article tab: the word it opens and its title.
 */
final class TabContent {
    final WordItem item;
    final CharSequence title;

    private TabContent(WordItem item, CharSequence title) {
        this.item = item;
        this.title = title;
    }

    /**
     * The byte only selects this constructor and is ignored.
     */
    TabContent(WordItem item, CharSequence title, byte b) {
        this(item, title);
    }
}
