/*
 * Holds one history entry. On top of BaseItem's word, display word and row id, it keeps a
 * language, path, list number, id, engine bytes and a time string. It also keeps a sparse table of
 * string extras keyed by small integers, where key 2 holds the sort key.
 */
package com.evrivo.core.importer;

import android.util.SparseArray;

import com.evrivo.core.LanguageInfo;
import com.evrivo.wrappers.engine.JNIEngine;

public final class HistoryItem extends BaseItem {

    private String language;
    private String path;
    private int list;
    private Integer id;
    private byte[] engine;
    private String time;
    private SparseArray extras;

    public HistoryItem(final String word, final String language, final String displayWord,
            final String path, long id, int list, Integer idSpec, byte[] engine, String key,
            String time) {
        super(word, displayWord, id);
        // extras must exist before the putExtra call below stores the sort key under key 2.
        extras = new SparseArray();
        this.language = language;
        this.path = path;
        this.list = list;
        this.id = idSpec;
        this.engine = engine;
        putExtra(2, key);
        this.time = time;
    }

    @Override
    public final int getKind() {
        return ItemType.HISTORY;
    }

    private String getExtra(int key) {
        return (String) extras.get(key);
    }

    public final void setList(int list) {
        this.list = list;
    }

    public final void putExtra(int key, String value) {
        extras.put(key, value);
    }

    public final int getList() {
        return list;
    }

    public final Integer getId() {
        return id;
    }

    public final byte[] getEngine() {
        return engine;
    }

    public final String getLanguage() {
        return language;
    }

    public final String getTime() {
        return time;
    }

    public final String getSortKey() {
        return getExtra(2);
    }

    /**
     * For languages in ALTERNATE_WORD_LANGUAGES the text comes from extra key 0, which the
     * constructor doesn't set, so it is null until putExtra(0, …) is called; other languages get
     * word.
     */
    public final String getDisplayWord() {
        return  JNIEngine.ALTERNATE_WORD_LANGUAGES.contains(
                LanguageInfo.fromIsoCode(language))
                        ? getExtra(0) : word;
    }

    @Override
    public final String toString() {
        final StringBuilder res = new StringBuilder();
        res.append(this.getClass().getSimpleName());
        res.append('{');
            res.append(" _id:").append(rowId);
            res.append(" id:").append(id);
            res.append(" list:").append(list);
            res.append(" word:").append(word);
            res.append(" lang:").append(language);
            res.append(" path:").append(path);
            res.append(" engine:[");
            // Each engine byte is printed as two hex digits, so a byte of -1 prints as FF.
            for (int i = 0; i < engine.length; i++) {
                res.append(" ").append(String.format("%02X", engine[i]));
            }
            res.append("...]");
            res.append(" time:").append(getTimestamp());
        return res.toString();
    }

}
