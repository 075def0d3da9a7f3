/*
 * Orders WordStat rows for the statistics list, either alphabetically through the language's
 * dictionary engine or by accuracy, picking the mode through SortOrderMap.
 */
package com.jalnovex.dictionary.french.spell_game;

import com.jalnovex.dictionary.french.evrivo_games.GameDictionaries;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.Comparator;

final class WordComparator implements Comparator {
    private JNIEngine engine;
    private int order;
    private String language;

    WordComparator(int i, String s) {
        engine = GameDictionaries.getDictionary(s).getEngine();
        order = i;
        language = s;
    }

    public final int compare(Object obj, Object obj1) {
        WordStat wordstat = (WordStat)obj;
        WordStat wordstat1 = (WordStat)obj1;
        switch(SortOrderMap.orderIndex[order - 1]) {
        case 1:
            // Both words are converted by BrandingConfig.convertText before the engine compares
            // them.
            return engine.compareWords(BrandingConfig.getInstance().convertText(0, wordstat.word), BrandingConfig.getInstance().convertText(0, wordstat1.word));

        case 2:
            // Sorts by ascending accuracy: 25 against 80 gives -55, so the less accurate word
            // comes first.
            return wordstat.accuracy - wordstat1.accuracy;
        }
        throw new IllegalStateException("Unsupported order type");
    }
}
