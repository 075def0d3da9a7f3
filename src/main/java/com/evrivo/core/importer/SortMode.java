package com.evrivo.core.importer;

/**
 * The orders SpellStatisticsStore queries with: listings go by word, single-row lookups by id.
 */
final class SortMode {

    static final int LISTING = SortOrder.BY_NAME;
    static final int LOOKUP = SortOrder.BY_ID;

    private SortMode() {
    }
}
