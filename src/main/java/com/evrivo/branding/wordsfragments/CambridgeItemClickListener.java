package com.evrivo.branding.wordsfragments;

import com.evrivo.core.WordItem;
import com.evrivo.core.list.WordList;
import com.evrivo.core.adapter.ItemClickListener;

/**
 * A tapped entry of the word or result list is opened in the translation pane.
 */
final class CambridgeItemClickListener implements ItemClickListener {
    final WordsFragmentCambridgeRuPlTr fragment;

    CambridgeItemClickListener(WordsFragmentCambridgeRuPlTr fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(WordList container, int position) {
        WordItem item = (WordItem) container.getAdapter().getItem(position);
        fragment.openItem(item, false);
    }
}
