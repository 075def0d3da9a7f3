package com.evrivo.core.adapter;

import com.evrivo.core.list.WordList;

/**
 * Told when a row of a word list is clicked.
 */
public interface ItemClickListener {

    void onItemClick(WordList list, int position);
}
