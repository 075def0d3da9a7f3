/*
 * Finds the verb fragment's list tab matching the translation event. call returns the first
 * TabHolder whose dictionaryIndex equals the event's tabId, in tab order, or null when none
 * matches, so callers must handle null.
 */
package com.torvibex.dictionary;

import com.evrivo.translation.TranslationEvent;

import java.util.Iterator;
import java.util.concurrent.Callable;

final class VerbTabFindCallable implements Callable {
    final WordsFragmentVerbtabellen fragment;
    final TranslationEvent translation;

    VerbTabFindCallable(WordsFragmentVerbtabellen fragment, TranslationEvent translation) {
        this.fragment = fragment;
        this.translation = translation;
    }

    public final TabHolder a() {
        Iterator it = fragment.tabs.tabs.iterator();
        TabHolder tabHolder;
        while (it.hasNext()) {
            tabHolder = (TabHolder) it.next();
            if (translation.tabId == tabHolder.tabItem.dictionaryIndex) {
                return tabHolder;
            }
        }
        // Reached only after every tab has been checked without a match.
        tabHolder = null;
        return tabHolder;
    }

    @Override
    public final Object call() {
        return a();
    }
}
