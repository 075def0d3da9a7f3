// Stand-in for the native dictionary engine's information texts (no native library here): the
// "info" lines of the plain dictionary file, by key. The file has one language, so the locale
// code the callers pass does not change the answer.
package com.evrivo.wrappers.engine;

import java.util.HashMap;
import java.util.Map;

public final class EngineInfo {
    private final Map<Integer, String> texts;

    EngineInfo(Map<Integer, String> texts) {
        this.texts = new HashMap<Integer, String>(texts);
    }

    /** The text under key, or "" when the file has none. */
    public String getString(int localeCode, int key) {
        String text = texts.get(Integer.valueOf(key));
        return text == null ? "" : text;
    }

    public String getText(int localeCode, int key) {
        return getString(localeCode, key);
    }

    public String getLabel(int localeCode, int key) {
        return getString(localeCode, key);
    }
}
