/*
 * Runnable that, when run, passes one item view holder to the add method of the engine of the
 * fragment's words activity.
 */
package com.torvibex.dictionary;

import com.evrivo.core.adapter.ItemViewHolder;

final class AddEntryTask implements Runnable
{
    final ItemViewHolder entry;
    final WordsFragment fragment;

    AddEntryTask(WordsFragment wordsFragment, ItemViewHolder entry) {
        fragment = wordsFragment;
        this.entry = entry;
    }

    @Override
    public final void run() 
    {
        fragment.wordsActivity.engine.add(entry);
    }
}
