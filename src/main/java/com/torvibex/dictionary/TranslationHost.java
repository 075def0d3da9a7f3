/*
 * Callbacks and queries a translation screen needs from its host: status reporting, intent
 * launching, word selection and removal, search state, a feature flag, and activity classes for
 * morphology and flashcards.
 */
package com.torvibex.dictionary;

import android.content.Intent;

import com.evrivo.core.WordItem;

public interface TranslationHost {
    void notifyStatus(int code, String message);

    void launchIntent(Intent intent);

    void onWordSelected(WordItem wordItem);

    void setSearchActive(boolean active);

    boolean isFeatureEnabled();

    void onWordRemoved(WordItem wordItem);

    boolean shouldShowSearch();

    Class getMorphoActivityClass();

    Class getFlashcardActivityClass();

    boolean supportsFlashcards();
}
