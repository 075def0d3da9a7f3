package com.evrivo.branding.wordsfragments;

import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ListContainer;
import com.evrivo.core.adapter.OnListItemClickListener;

/**
 * A tapped entry of the word or result list is opened in the translation pane.
 */
final class CambridgeItemClickListener implements OnListItemClickListener {
    final WordsFragmentCambridgeRuPlTr fragment;

    CambridgeItemClickListener(WordsFragmentCambridgeRuPlTr fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(ListContainer container, int position) {
        WordItem item = (WordItem) container.getAdapter().getItem(position);
        fragment.openItem(item, false);
    }
}
