package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.flashcard.model.ArticleKey;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

public final class WordFilter
{
    /**
     * Tells whether the word may be shown under the current license.
     */
    public static boolean accept(WordItem wordItem, Dictionary p_dictionary)
    {
        // The word is shown when the license is not demo, the word has no demo restriction, or
        // showFlashcardWord allows its article key.
        return !LaunchApplication.isDemoLicense() 
                || !wordItem.isLocked() 
                || WordSearchHelper.showFlashcardWord(ArticleKey.fromWordItem(wordItem), p_dictionary);
    }
}
