/*
 * Receives one call per WordStat row that SpellStatisticsStore.forEachInRange reads.
 */
package com.evrivo.core.importer;

import com.jalnovex.dictionary.french.spell_game.WordStat;

public interface SpellStatsVisitor {

    void accept(WordStat stat);

}
