/*
 * Reacts to a verb tab becoming selected. It switches the dictionary holder to the tab's source
 * list, binds that source to the tab's word list, and restores the list state saved when the tab
 * was left, or else selects the first item. It then refreshes the breadcrumbs.
 */
package com.torvibex.dictionary;

final class VerbTabSelectionListener implements OnTabSelectedListener {
    final WordsFragmentVerbtabellen fragment;

    VerbTabSelectionListener(WordsFragmentVerbtabellen fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(TabHolder tabHolder) {
        fragment.wordsActivity.dictionaryHolder.select(tabHolder.state.source.listIndex);
        tabHolder.state.wordList.setSource(tabHolder.state.source);
        if (tabHolder.state.savedState != null) {
            tabHolder.state.wordList.restoreState(tabHolder.state.savedState);
            // After a restore, the renderer's current item is reselected only when the list has a
            // selection (-1 means none) and a renderer with a current item exists.
            if (tabHolder.state.wordList.getSelectedPosition() != -1 && fragment.wordsActivity.engine.getTranslationRenderer() != null
                    && fragment.wordsActivity.engine.getTranslationRenderer().getCurrentItem() != null) {
                tabHolder.state.wordList.selectWord(fragment.wordsActivity.engine.getTranslationRenderer().getCurrentItem());
            }
        } else {
            fragment.selectFirstIfNeeded();
        }
        fragment.updateBreadCrumbs();
    }
}
