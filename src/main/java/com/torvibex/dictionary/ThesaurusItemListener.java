/*
 * Routes a click on a thesaurus row to one of three actions. In headword mode with a
 * spelling-search list, it copies the word into the input field and hides the keyboard. A missing
 * or non-hierarchy item is shown and fetched. A hierarchy item is recorded and opened as a new
 * level.
 */
package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.EditTextUtils;
import com.evrivo.core.SearchType;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ItemClickListener;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.core.list.WordList;
import com.evrivo.search.SearchMode;

final class ThesaurusItemListener implements ItemClickListener {
    final WordsFragmentThesaurus thesaurus;

    ThesaurusItemListener(WordsFragmentThesaurus thesaurus) {
        this.thesaurus = thesaurus;
    }

    @Override
    public final void onItemClick(WordList list, int i) {
        WordListAdapter adapter;
        // The list type is checked on the thesaurus's own list adapter, while the clicked item
        // comes from the list passed in. A non-WordListAdapter leaves adapter null, which rules
        // out the spelling branch.
        if (thesaurus.wordList.getAdapter() instanceof WordListAdapter) {
            adapter = (WordListAdapter) thesaurus.wordList.getAdapter();
        } else {
            adapter = null;
        }
        WordItem wordItem = (WordItem) list.getAdapter().getItem(i);
        // All four conditions must hold. For example, a spelling-search click in another search
        // mode falls through to showing the item.
        if (wordItem != null && thesaurus.currentSearchType == SearchMode.HEADWORD && adapter != null && SearchType.SpellingSearch.equals(adapter.getListType())) {
            EditTextUtils.setTextAndMoveCursor(thesaurus.inputField, wordItem.getWord());
            AppUtils.hideKeyboard(thesaurus.inputField);
        } else if (wordItem == null || !wordItem.isHierarchy()) {
            thesaurus.showItem(wordItem, true);
            thesaurus.fetchItem(i, false, true, false);
        } else {
            thesaurus.onItemClicked(wordItem);
            if (thesaurus.navigation.hasPath()) {
                wordItem.getViewState().setExpanded(false);
            }
            thesaurus.openWord(wordItem);
        }
    }
}
