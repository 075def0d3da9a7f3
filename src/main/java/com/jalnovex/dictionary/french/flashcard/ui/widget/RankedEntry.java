/*
 * Pairs a key and value with an integer rank; sorting orders entries by ascending rank, while
 * equality and hashing use the key alone.
 */
package com.jalnovex.dictionary.french.flashcard.ui.widget;

final class RankedEntry implements Comparable {
    String key;
    String value;
    private int rank;

    public RankedEntry(String key, String value, int rank) {
        this.key = key;
        this.value = value;
        this.rank = rank;
    }

    @Override
    public final int compareTo(Object other) {
        RankedEntry entry = (RankedEntry)other;
        // For ranks 2 and 5 this gives -3, so rank 2 sorts first.
        return this.rank - entry.rank;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if(this == other) {
            result = true;
        } else if(other != null && this.getClass() == other.getClass()) {
            RankedEntry entry = (RankedEntry)other;
            // Value and rank are ignored here.
            result = this.key.equals(entry.key);
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
