/*
 * Handles a click by hiding the keyboard. It then either selects voice search mode directly, or
 * opens a popup that lists the fragment's available input methods.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.jalnovex.dictionary.french.AppUtils;
import com.evrivo.search.SearchMode;

import java.util.Collection;
import java.util.LinkedList;

final class VoiceOrTranslateClickListener implements View.OnClickListener {
    final WordsFragmentDictionary fragment;

    final boolean addMode;

    final Collection words;

    VoiceOrTranslateClickListener(WordsFragmentDictionary fragment, boolean addMode, Collection words) {
        this.fragment = fragment;
        this.addMode = addMode;
        this.words = words;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.hideKeyboard(this.fragment.inputField);
        if (this.addMode) {
            // Voice mode takes the same onSearchModeSelected path as WordsCollectionCallback, but
            // with no catalog product.
            WordsFragmentDictionary.onSearchModeSelected(this.fragment, SearchMode.VOICE, null, this.words);
        } else {
            // availableMethods is copied into a new LinkedList, so the popup works on a snapshot
            // taken at the moment of the click.
            this.fragment.suggestionHelper = WordsFragmentDictionary.createInputMethodPopup(this.fragment, new LinkedList<>(this.fragment.availableMethods), this.words);
        }
    }
}
