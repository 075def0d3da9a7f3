package com.evrivo.translation.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Tells restricted content, which only the full version shows, by the label of its block: the
 * engine labels such blocks "demo" (or "demo_..."). 
 */
public final class ContentChecker {
    private ContentChecker() {
    }

    public static boolean isRestricted(String label) {
        return !TextUtils.isEmpty(label) && label.toLowerCase(Locale.ROOT).startsWith("demo");
    }
}
