/*
 * Runs one article translation with a TranslationBlockFilter installed on the dictionary's engine
 * and returns whether the filter found restricted content. showFlashcardWord builds a word item
 * from an ArticleKey, resets its state and detaches the engine's input controller during the run.
 * showWordItem uses an existing item and restores a DictionaryState snapshot afterwards. In both,
 * the filter is set before translateWordAt and removed after it, so it sees only that
 * translation's blocks.
 */
package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.flashcard.model.ArticleKey;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryState;
import com.evrivo.core.InputController;
import com.evrivo.core.WordItem;
import com.evrivo.wrappers.engine.BlockFilter;

/**
 * Translates an article through a {@link TranslationBlockFilter} and reports whether it was blocked.
 */
public final class WordSearchHelper {
    /**
     * Returns true when the last InfoBlock or UiElementBlock of the article was restricted, and
     * false when none was seen. It takes no DictionaryState snapshot, so nothing here restores the
     * list index or path that it changes.
     */
    public static boolean showFlashcardWord(final ArticleKey key, final Dictionary dictionary) {

        final TranslationBlockFilter filter = new TranslationBlockFilter(LaunchApplication.getInstance(), dictionary);

        dictionary.selectListIndex(key.listId);
        dictionary.clearCurrentPath();

        final WordItem wordItem = dictionary.getWordItemForFlashcard(key);
        wordItem.setSelected(false);
        wordItem.clearHighlights();
        wordItem.clearSearchQuery();
        wordItem.setIndex(-1);
        wordItem.resetSoundState();
        wordItem.clearMorphology();
        wordItem.getArticleOptions().setEnabled(false);

        filter.setWordItem(wordItem);
        dictionary.getEngine().setBlockFilter(filter);
        // Detach the input controller while translating and restore it afterwards
        InputController currentController = dictionary.getEngine().wrapper.getLauncher();
        dictionary.getEngine().setInputController((InputController) null);

        dictionary.enterPath(wordItem.getPath());
        dictionary.translateWordAt(wordItem.getIndex());

        dictionary.getEngine().setBlockFilter((BlockFilter) null);
        dictionary.getEngine().setInputController(currentController);

        return filter.isBlocked();
    }

    public static boolean showWordItem(final WordItem wordItem, final Dictionary dictionary) {

        final TranslationBlockFilter filter = new TranslationBlockFilter(LaunchApplication.getInstance(), dictionary);
        filter.setWordItem(wordItem);

        // The snapshot is taken before the list selection and path change, so restore() afterwards
        // can return the dictionary to its earlier state.
        final DictionaryState controllerState = DictionaryState.save(dictionary);

        //Set custom filter
        dictionary.getEngine().setBlockFilter(filter);
        //Select required list and clear the current path
        dictionary.selectListIndex(wordItem.getListIndex());
        dictionary.clearCurrentPath();

        //Translate the article of the item
        dictionary.enterPath(wordItem.getPath());
        dictionary.translateWordAt(wordItem.getIndex());

        //Remove the filter
        dictionary.getEngine().setBlockFilter((BlockFilter) null);
        controllerState.restore();
        return filter.isBlocked();
    }
}
