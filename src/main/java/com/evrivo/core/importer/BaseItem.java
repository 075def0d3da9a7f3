package com.evrivo.core.importer;

/**
 * A row of the history or favorites table: its row id, the stored word and the time it was added.
 */
public abstract class BaseItem {

    protected final long rowId;
    protected final String word;
    protected final String displayWord;
    private String timestamp;

    protected BaseItem(String word, String displayWord, long rowId) {
        this.word = word;
        this.displayWord = displayWord;
        this.rowId = rowId;
    }

    /**
     * One of the ItemType constants.
     */
    public abstract int getKind();

    public final long getRowId() {
        return rowId;
    }

    public final String getWord() {
        return word;
    }

    /**
     * The time the item was stored, in milliseconds as text (WordItem keeps it the same way).
     */
    public final String getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
