package com.evrivo.core.adapter;

import com.evrivo.core.Dictionary;

/**
 * How a history or favorites row is bound: the dictionary of its entries, and whether it shows
 * the entry's direction.
 */
public final class RowOptions {

    private final Dictionary dictionary;
    public final boolean showDirection;

    public RowOptions(Dictionary dictionary, boolean showDirection) {
        this.dictionary = dictionary;
        this.showDirection = showDirection;
    }

    public final Dictionary getDictionary() {
        return dictionary;
    }
}
