/*
 * Caches, for the source language of the session's current translation pair, whether each word
 * item has a match in its dictionary. A change of that language empties the cache, so answers
 * never mix languages. isSupportedLanguage checks a language against the pair's source and returns
 * false when the session, dictionary or language is missing. Both methods lock the class, which
 * guards the shared map and the cached language.
 */
package com.evrivo.translation;

import com.evrivo.core.InputController;
import com.evrivo.core.LanguageInfo;
import com.evrivo.core.LanguagePair;
import com.evrivo.core.WordItem;
import com.torvibex.dictionary.LaunchApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, per list and word, whether an item has an article in the session's dictionaries,
 * for the source language of the open dictionary (the answer looks up the item's text alone).
 */
public final class TranslationCache {
    private static final TranslationCache INSTANCE = new TranslationCache();
    private static final Map<String, Boolean> results = new HashMap<String, Boolean>();
    private static LanguageInfo cachedLanguage;

    private TranslationCache() {
    }

    public static TranslationCache getInstance() {
        return INSTANCE;
    }

    public static synchronized boolean isSupportedLanguage(LanguageInfo language) {
        InputController session = LaunchApplication.getInstance().getSession();
        if (session == null || session.getDictionary() == null || language == null) {
            return false;
        }
        LanguagePair pair = session.getDictionary().getCurrentTranslationPair();
        return pair != null && language.equals(pair.getSource());
    }

    /**
     * Expects a session whose dictionary has a current pair, since none of these is checked here.
     */
    public static synchronized boolean matches(WordItem item) {
        InputController session = LaunchApplication.getInstance().getSession();
        LanguageInfo language = session.getDictionary().getCurrentTranslationPair().getSource();
        // Compared by identity, so a distinct but equal LanguageInfo instance also empties the
        // cache.
        if (language != cachedLanguage) {
            results.clear();
            cachedLanguage = language;
        }
        // For example, list 3 and "maison" give "3:maison", so the same word in two lists is
        // cached separately.
        String key = item.getListIndex() + ":" + item.getWord();
        Boolean known = results.get(key);
        if (known == null) {
            known = Boolean.valueOf(TranslationUtils.matches(session.getDictionaryFor(item), item));
            results.put(key, known);
        }
        return known.booleanValue();
    }
}
