/*
 * Maps each sort-order constant, offset by one, to the case number that WordComparator switches
 * on. An order that is missing at run time keeps entry 0, which makes compare throw.
 */
package com.jalnovex.dictionary.french.spell_game;

import com.evrivo.core.importer.SortOrder;

final class SortOrderMap {
    static final int orderIndex[] = new int[SortOrder.values().length];
    static {
        try {
            orderIndex[SortOrder.BY_NAME - 1] = 1;
        } catch (NoSuchFieldError nosuchfielderror) {
        }
        try {
            orderIndex[SortOrder.BY_ACCURACY - 1] = 2;
        } catch (NoSuchFieldError nosuchfielderror) {
        }
    }
}
