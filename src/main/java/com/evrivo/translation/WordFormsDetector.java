package com.evrivo.translation;

import android.text.TextUtils;

import com.evrivo.core.Dictionary;
import com.evrivo.core.InputController;
import com.evrivo.core.LanguageInfo;
import com.evrivo.core.LanguagePair;
import com.evrivo.core.WordItem;
import com.torvibex.dictionary.LaunchApplication;

/**
 * Finds word forms in the morphology that the open dictionary base carries itself.
 */
public final class WordFormsDetector {
    private static final WordFormsDetector INSTANCE = new WordFormsDetector();

    private WordFormsDetector() {
    }

    public static WordFormsDetector getInstance() {
        return INSTANCE;
    }

    private static Dictionary dictionary() {
        InputController session = LaunchApplication.getInstance().getSession();
        return session == null ? null : session.getDictionary();
    }

    /**
     * True when the open base has morphology lists and its source language is the given one.
     */
    public static boolean isLanguageSupported(LanguageInfo language) {
        Dictionary d = dictionary();
        if (d == null || language == null || !d.hasMorphologyPair(null)) {
            return false;
        }
        LanguagePair pair = d.getCurrentTranslationPair();
        return pair != null && language.equals(pair.getSource());
    }

    /**
     * True when the base lists at least one form of the headword other than the headword itself.
     */
    public static boolean hasWordForms(WordItem item) {
        Dictionary d = dictionary();
        if (d == null || item == null || TextUtils.isEmpty(item.getWord())) {
            return false;
        }
        Object[] forms = d.getWordFormsInternal(item.getWord());
        if (forms == null) {
            return false;
        }
        for (int i = 0; i + 1 < forms.length; i += 2) {
            if (forms[i] instanceof String && !item.getWord().equals(forms[i])) {
                return true;
            }
        }
        return false;
    }
}
