package com.torvibex.dictionary;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.jalnovex.dictionary.french.flashcard.model.ArticleKey;

/**
 * Which entries the demo base leaves locked.
 */
final class DemoLimits {
    private DemoLimits() {
    }

    /**
     * An entry is locked when the dictionary does not hold it, or holds it disabled.
     */
    static boolean isLocked(ArticleKey key, Dictionary dictionary) {
        WordItem item = dictionary.getWordItemForFlashcard(key);
        return item == null || item.isLocked();
    }
}
