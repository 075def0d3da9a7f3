/*
 * Names the app's SharedPreferences files: each constant carries a short prefix used as the file
 * name, and static flags choose the opening mode for every later call.
 */
package com.jalnovex.dictionary.french;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvibex.dictionary.LaunchApplication;

public enum PreferenceGroup {
    BuyState("bs"), ProductState("ps"), Bases("b"), Catalog("c"), Drawer("d"), Flashcards("f"), HideBlocks("hb"), HistoryFavorites("hf"), Themes("t"), Spelling("s");

    private String prefix;
    private static boolean legacyMode;
    private static boolean multiProcess;


    private PreferenceGroup(String prefix) {
        this.prefix = prefix;
    }

    public SharedPreferences getPreferences()
    {
        return getPreferences(LaunchApplication.getInstance(), this, false);
    }

    public static SharedPreferences getPreferences(Context context, PreferenceGroup pg) {
        return getPreferences(context, pg, false);
    }

    /**
     * Mode 0 opens the file privately; MODE_MULTI_PROCESS is used once enableMultiProcess() has
     * been called or when the caller forces it, e.g. Catalog with force true opens file c in
     * multi-process mode.
     */
    public static SharedPreferences getPreferences(Context context, PreferenceGroup pg, boolean forceMultiProcess) {
        int mode = 0;
        if (multiProcess || forceMultiProcess)
            mode = Context.MODE_MULTI_PROCESS;

        return context.getSharedPreferences(pg.prefix, mode);
    }

    public static void enableMultiProcess() {
        multiProcess = true;
    }

    public static boolean isMultiProcess() {
        return multiProcess;
    }

    public static void enableLegacyMode() {
        legacyMode = true;
    }

    public static boolean isLegacyMode() {
        return legacyMode;
    }

}
