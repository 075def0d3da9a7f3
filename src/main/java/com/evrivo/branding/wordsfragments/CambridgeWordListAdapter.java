/*
 * Passes the activity, dictionary, list index and list count unchanged to WordListAdapter and
 * keeps a reference to the owning Cambridge fragment.
 */
package com.evrivo.branding.wordsfragments;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.Dictionary;
import com.evrivo.core.adapter.WordListAdapter;

/**
 * The plain word list of the Cambridge fragment.
 */
final class CambridgeWordListAdapter extends WordListAdapter {
    final WordsFragmentCambridgeRuPlTr fragment;

    /**
     * The index and count come from the caller; the base adapter decides what they select.
     */
    CambridgeWordListAdapter(WordsFragmentCambridgeRuPlTr fragment, ActionBarActivity activity, Dictionary dictionary, int listIndex, int listCount) {
        super(activity, dictionary, listIndex, listCount);
        this.fragment = fragment;
    }
}
