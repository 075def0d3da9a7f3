/*
 * Decides what a tap on a word list row does, checking four cases in order. In a spelling-search
 * list, when the fragment's search mode is full-text or headword, the tapped word goes into the
 * input field and the keyboard is hidden. A hierarchy item is passed to the fragment, closed when
 * the navigation state has a path, and then given to a static helper of the fragment. Any other
 * item is shown and fetched; an item with a reference has that reference cleared first.
 */
package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.EditTextUtils;
import com.evrivo.core.ArticleReference;
import com.evrivo.core.SearchType;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ItemClickListener;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.core.list.WordList;
import com.evrivo.search.SearchMode;

import java.util.EnumSet;

final class WordItemClickListener implements ItemClickListener
{
    final WordsFragmentCald fragment;

    WordItemClickListener(WordsFragmentCald p_fragment) 
    {
        fragment = p_fragment;
    }

    @Override
    public final void onItemClick(WordList wordList, int position) 
    {
        WordListAdapter adapter = null;
        // The list type comes from the fragment's own adapter, while the tapped item comes from
        // the list passed in.
        Object _value = fragment.wordList.getAdapter();
        if (_value instanceof WordListAdapter) 
        {
            adapter = (WordListAdapter) fragment.wordList.getAdapter();
        }

        WordItem wordItem = (WordItem) wordList.getAdapter().getItem(position);
        if (wordItem != null 
                && adapter != null 
                && SearchType.SpellingSearch.equals(adapter.getListType())
                && EnumSet.of(SearchMode.FULLTEXT, SearchMode.HEADWORD).contains(fragment.currentSearchType)) 
        {
            EditTextUtils.setTextAndMoveCursor(fragment.inputField, wordItem.getWord());
            AppUtils.hideKeyboard(fragment.inputField);
        } 
        else if (wordItem != null && wordItem.isHierarchy()) 
        {
            fragment.onItemClicked(wordItem);
            if (fragment.navState.hasPath()) 
            {
                wordItem.setOpen(false);
            }
            WordsFragmentCald.access$3000(fragment, wordItem);

        } 
        else if (wordItem != null && wordItem.hasReference()) 
        {
            wordItem.setReference((ArticleReference) null);
            fragment.showItem(wordItem, true);
            fragment.fetchItem(position, false, true, false);
        } 
        else 
        {
            // A null item also reaches this branch and is passed on unchanged.
            fragment.showItem(wordItem, true);
            fragment.fetchItem(position, false, true, false);
        }
    }

}
