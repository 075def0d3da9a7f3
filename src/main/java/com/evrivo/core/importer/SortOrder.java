package com.evrivo.core.importer;

/**
 * Sort orders of the spelling statistics, counted from 1: by word, by score (accuracy), by id.
 */
public final class SortOrder {

    public static final int BY_NAME = 1;
    public static final int BY_ACCURACY = 2;
    public static final int BY_ID = 3;

    private SortOrder() {
    }

    public static int[] values() {
        return new int[] { BY_NAME, BY_ACCURACY, BY_ID };
    }
}
