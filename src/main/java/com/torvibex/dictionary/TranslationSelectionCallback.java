package com.torvibex.dictionary;

import android.annotation.TargetApi;

import com.evrivo.core.list.ListItem;
import com.evrivo.core.list.ListItemClickListener;

final class TranslationSelectionCallback implements ListItemClickListener {
    final WordsFragmentDictionary fragment;

    TranslationSelectionCallback(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    @TargetApi(11)
    public final void onItemClick(ListItem item, int position) {
        this.fragment.onListItemClick(item, position);
    }
}
