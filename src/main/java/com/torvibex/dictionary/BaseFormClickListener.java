/*
 * Handles a tap in the list of base-form suggestions by showing the translation of the chosen
 * suggestion through WordsFragmentDictionary.showTranslation. The tapped position indexes the
 * suggestions list given to the constructor, so that list must be in the same order as the adapter
 * rows.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.AdapterView;

import com.evrivo.core.WordItem;

import java.util.ArrayList;

final class BaseFormClickListener implements AdapterView.OnItemClickListener {
    final WordsFragmentDictionary fragment;

    /**
     * Suggestion strings, in the order of the adapter rows.
     */
    final ArrayList suggestions;

    final WordItem item;

    BaseFormClickListener(WordsFragmentDictionary fragment, ArrayList suggestions, WordItem item) {
        this.fragment = fragment;
        this.suggestions = suggestions;
        this.item = item;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The chosen suggestion is shown in the captured item's list, whatever list is currently
        // selected.
        this.fragment.showTranslation((String) this.suggestions.get(position), this.item.getListIndex());
    }
}
