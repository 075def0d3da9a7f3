package com.evrivo.translation;

import android.text.TextUtils;

import com.evrivo.core.WordItem;

/**
 * Tells whether a word has forms in an external morphology module, from the base form the module
 * found for it.
 */
public final class MorphologyChecker {
    private MorphologyChecker() {
    }

    public static boolean hasWordForms(String baseForm, WordItem item) {
        return !TextUtils.isEmpty(baseForm) && item != null && !TextUtils.isEmpty(item.getWord());
    }
}
