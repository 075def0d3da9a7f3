/*
 * Answers whether any list tab of the verb fragment matches the translation event. call walks the
 * tab holders in order and returns true at the first whose dictionaryIndex equals the event's
 * tabId, or false after the last.
 */
package com.torvibex.dictionary;

import com.evrivo.translation.TranslationEvent;

import java.util.LinkedList;
import java.util.concurrent.Callable;

final class VerbTabContainsCallable implements Callable {
    final WordsFragmentVerbtabellen fragment;
    final TranslationEvent translation;

    VerbTabContainsCallable(WordsFragmentVerbtabellen fragment, TranslationEvent translation) {
        this.fragment = fragment;
        this.translation = translation;
    }

    public final Boolean a() {
        Boolean valueOf;
        for (TabHolder tabHolder : (LinkedList<TabHolder>) fragment.tabs.tabs) {
            // Each holder is expected to carry a TabInfo; a holder with a null tabItem would throw
            // here.
            if (translation.tabId == tabHolder.tabItem.dictionaryIndex) {
                valueOf = true;
                return valueOf;
            }
        }
        valueOf = false;
        return valueOf;
    }

    @Override
    public final Object call() {
        return a();
    }
}
