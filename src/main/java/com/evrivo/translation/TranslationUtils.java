package com.evrivo.translation;

import android.text.TextUtils;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

/**
 * Lookups that tell whether a dictionary holds an article for an item.
 */
public final class TranslationUtils {
    private TranslationUtils() {
    }

    /**
     * True when the item's headword is found in the item's list of the dictionary; the list that
     * was selected before stays selected.
     */
    public static boolean matches(Dictionary dictionary, WordItem item) {
        if (dictionary == null || item == null || TextUtils.isEmpty(item.getWord())) {
            return false;
        }
        synchronized (dictionary.getEngine()) {
            int before = dictionary.getCurrentIndex();
            try {
                dictionary.selectListIndex(item.getListIndex());
                return dictionary.findWordByText(item.getWord()) >= 0;
            } finally {
                dictionary.selectListIndex(before);
            }
        }
    }
}
