// Stand-in for the native dictionary engine's word-list description (no native library here):
// the "list" line of the plain dictionary file. Languages are in the engine's byte order (first
// letter in the low byte); callers swap them (CoreUtils.swapByteOrder) to compare with LanguageInfo.
package com.evrivo.wrappers.engine;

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

    public WordType getWordType() {
        return list.wordType;
    }

    /** The list's label (its "name=" flag); the file has one language and one label form. */
    public String getLabel(int localeCode, int format) {
        return list.name;
    }
}
