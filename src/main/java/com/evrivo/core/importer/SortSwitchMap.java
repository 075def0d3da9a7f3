package com.evrivo.core.importer;

/**
 * Maps a sort order (ORDER[order - 1]) to SpellStatisticsStore.query's cases: 1 word, 2 score, 3 id.
 */
final class SortSwitchMap {

    static final int[] ORDER = new int[SortOrder.values().length];

    static {
        ORDER[SortOrder.BY_NAME - 1] = 1;
        ORDER[SortOrder.BY_ACCURACY - 1] = 2;
        ORDER[SortOrder.BY_ID - 1] = 3;
    }

    private SortSwitchMap() {
    }
}
