/*
 * Passes the activity, dictionary, list index and list count unchanged to CustomListAdapter and
 * keeps a reference to the owning Cambridge fragment.
 */
package com.evrivo.branding.wordsfragments;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.Dictionary;
import com.evrivo.core.adapter.CustomListAdapter;

/**
 * A custom (grouped) list shown as the Cambridge fragment's search result.
 */
final class CambridgeCustomListAdapter extends CustomListAdapter {
    final WordsFragmentCambridgeRuPlTr fragment;

    /**
     * The index and count come from the caller; the base adapter decides what they select.
     */
    CambridgeCustomListAdapter(WordsFragmentCambridgeRuPlTr fragment, ActionBarActivity activity, Dictionary dictionary, int listIndex, int listCount) {
        super(activity, dictionary, listIndex, listCount);
        this.fragment = fragment;
    }
}
