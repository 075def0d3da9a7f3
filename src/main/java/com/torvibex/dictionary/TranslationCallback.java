package com.torvibex.dictionary;

/**
 * Told by the swipe pager when a page's article is ready, and when the demo notice is to go.
 */
interface TranslationCallback {
    void onTranslated(TranslationResult result);

    void hideDemo();
}
