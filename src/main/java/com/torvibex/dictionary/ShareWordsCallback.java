/*
 * Host callbacks for the share screen's word list. Search and the feature are always reported as
 * enabled, and the search state turns the words fragment's text input on or off. A removed word
 * updates that fragment's selection, and selecting a word does nothing here.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;

final class ShareWordsCallback extends DefaultTranslationHost {
    final ShareActivity activity;

    ShareWordsCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWordSelected(WordItem wordItem) {
    }

    @Override
    public final void setSearchActive(boolean shown) {
        activity.wordsFragment.setTextEnabled(shown);
    }

    @Override
    public final boolean shouldShowSearch() {
        return true;
    }

    @Override
    public final boolean isFeatureEnabled() {
        return true;
    }

    @Override
    public final void onWordRemoved(WordItem wordItem) {
        activity.wordsFragment.updateSelection(wordItem);
    }
}
