package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.EditTextUtils;
import com.evrivo.core.SearchType;
import com.evrivo.core.WordItem;
import com.evrivo.core.list.OnWordClickListener;
import com.evrivo.core.list.SearchAdapter;
import com.evrivo.core.list.WordList;
import com.evrivo.search.SearchMode;

final class ThesaurusItemListener implements OnWordClickListener {
    final WordsFragmentThesaurus thesaurus;

    ThesaurusItemListener(WordsFragmentThesaurus thesaurus) {
        this.thesaurus = thesaurus;
    }

    @Override
    public final void onWordClick(WordList list, int i) {
        // Spelling results are recognised through the adapter's search type, so any other adapter
        // leaves this null.
        SearchAdapter adapter;
        if (thesaurus.wordList.getAdapter() instanceof SearchAdapter) {
            adapter = (SearchAdapter) thesaurus.wordList.getAdapter();
        } else {
            adapter = null;
        }
        WordItem wordItem = (WordItem) list.getAdapter().getItem(i);
        // In headword mode, a spelling suggestion is copied into the search field and the keyboard
        // hidden, with no article opened.
        if (wordItem != null && thesaurus.searchMode == SearchMode.HEADWORD && adapter != null && SearchType.SpellingSearch.equals(adapter.getSearchType())) {
            EditTextUtils.setTextAndMoveCursor(thesaurus.searchField, wordItem.getWord());
            AppUtils.hideKeyboard(thesaurus.searchField);
        } else if (wordItem == null || !wordItem.isHierarchy()) {
            thesaurus.showItem(wordItem, true);
            thesaurus.fetchItem(i, false, true, false);
        } else {
            thesaurus.rememberItem(wordItem);
            // Below the root, the folder is collapsed before its children are opened.
            if (thesaurus.navigation.hasPath()) {
                wordItem.getViewState().setExpanded(false);
            }
            WordsFragmentThesaurus.openChildren(thesaurus, wordItem);
        }
    }
}
