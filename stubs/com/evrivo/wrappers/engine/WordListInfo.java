// Stand-in for the native dictionary engine's word-list description (no native library here):
// the "list" line of the plain dictionary file. Languages are in the engine's byte order (first
// letter in the low byte); callers swap them (CoreUtils.swapByteOrder) to compare with LanguageInfo.
package com.evrivo.wrappers.engine;

import com.evrivo.core.LanguageInfo;

public final class WordListInfo {
    private final PlainDictionary.WordList list;

    WordListInfo(PlainDictionary.WordList list) {
        this.list = list;
    }

    public JNIEngine.eWordListType getType() {
        return list.type;
    }

    public int getLanguageFrom() {
        return list.from;
    }

    public int getLanguageTo() {
        return list.to;
    }

    public int getSourceLanguage() {
        return list.from;
    }

    public int getTargetLanguage() {
        return list.to;
    }

    /** The language group of the list: its source language. */
    public int getLanguageCode() {
        return list.from;
    }

    /**
     * The ISO code of the source (side 0) or target (side 1) language, cut to length letters: "fr"
     * for French with length 2. A language the app does not know gives the engine's own letters.
     */
    public String getCode(int side, int length) {
        int code = side == 0 ? list.from : list.to;
        StringBuilder letters = new StringBuilder(4);
        for (int i = 0; i < 4; i++) {
            int c = (code >>> (8 * i)) & 0xFF;
            if (c != 0) letters.append((char) c);
        }
        LanguageInfo language = LanguageInfo.fromCode(Integer.reverseBytes(code));
        String iso = language != null ? language.code : letters.toString();
        return iso.length() > length ? iso.substring(0, length) : iso;
    }

    public WordType getWordType() {
        return list.wordType;
    }

    /** The list's label (its "name=" flag); the file has one language and one label form. */
    public String getLabel(int localeCode, int format) {
        return list.name;
    }
}
