/*
 * Handles a click by hiding the soft keyboard for the fragment's input field. It then either
 * switches the search type straight to the given word, or opens a popup that offers the supplied
 * words.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;

import java.util.LinkedList;

final class AddOrReplaceWordClickListener implements View.OnClickListener {
    final WordsFragmentDictionary fragment;

    /**
     * Fixed at construction. True sends clicks to toggleSearchType, and false sends them to the
     * search-type popup.
     */
    final boolean addMode;

    final CatalogProduct word;

    final LinkedList words;

    AddOrReplaceWordClickListener(WordsFragmentDictionary fragment, boolean addMode, CatalogProduct word, LinkedList words) {
        this.fragment = fragment;
        this.addMode = addMode;
        this.word = word;
        this.words = words;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.hideKeyboard(this.fragment.inputField);
        if (this.addMode) {
            this.fragment.toggleSearchType(this.word);
        } else {
            // The returned popup is stored in the fragment's suggestionHelper field, which
            // replaces whatever reference that field held before.
            this.fragment.suggestionHelper = WordsFragmentDictionary.createSearchTypePopup(this.fragment, this.words, this.word);
        }
    }
}
