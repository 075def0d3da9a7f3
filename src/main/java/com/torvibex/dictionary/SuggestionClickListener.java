/*
 * Handles a click on a suggestion list by putting the string at the clicked position into the
 * search field through applySearchText.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class SuggestionClickListener implements AdapterView.OnItemClickListener {
    final WordsFragmentDictionary fragment;

    final ArrayList items;

    SuggestionClickListener(WordsFragmentDictionary fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Elements of items must be Strings and position must be within the list; otherwise the
        // cast or get throws.
        WordsFragmentDictionary.applySearchText(this.fragment, (String) items.get(position));
    }
}
