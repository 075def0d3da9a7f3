package com.evrivo.core.list;

import android.view.View;
import android.widget.AdapterView;

import com.evrivo.core.adapter.ItemClickListener;

/**
 * Passes a click on a row of the wrapped view to the word list's listener.
 */
final class RowClickListener implements AdapterView.OnItemClickListener {

    private final WordList list;
    private final ItemClickListener listener;

    RowClickListener(WordList list, ItemClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        listener.onItemClick(list, position);
    }
}
