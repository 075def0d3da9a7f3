/*
 * Turns each visited spelling statistic into an (itemId, weight) pair and appends it to a list
 * owned by the caller. WordPicker.collectWords passes it to the statistics store, and pickWeighted
 * later reads the list.
 */
package com.jalnovex.dictionary.french.engine;

import android.util.Pair;

import com.jalnovex.dictionary.french.spell_game.WordStat;
import com.evrivo.core.Dictionary;
import com.evrivo.core.importer.FavoritesTable;
import com.evrivo.core.importer.HistoryTable;
import com.evrivo.core.importer.SpellStatsVisitor;

import java.util.ArrayList;

final class WeightCollector implements SpellStatsVisitor {
  final WordPicker owner;
  final FavoritesTable knownFilter;
  final Dictionary dictionary;
  final HistoryTable difficultFilter;
  final ArrayList results;

  WeightCollector(WordPicker owner, FavoritesTable knownFilter, Dictionary dictionary, HistoryTable difficultFilter, ArrayList results) {
    this.owner = owner;
    this.knownFilter = knownFilter;
    this.dictionary = dictionary;
    this.difficultFilter = difficultFilter;
    this.results = results;
  }

  @Override
  public final void accept(WordStat stat) {
    // A word with no counts weighs 1. Example: correct 2, wrong 2 gives 1 - 0.9 * (2 - 6) / 4 =
    // 1.9.
    float weight = stat.correctCount + stat.wrongCount == 0
        ? 1.0F
        : (float) (1.0D - 0.9D * (double) (stat.correctCount - stat.wrongCount * 3) / (double) (stat.correctCount + stat.wrongCount));
    // The base weight runs from 0.1 (only correct answers) to 3.7 (only wrong ones); the
    // multiplier then scales it.
    int multiplier = 1;

    // A word in the favorites table gets 25 and one in the history table adds 14, so a word in
    // both gets 39 and one in neither keeps 1.
    if (knownFilter.contains(dictionary.getWordItemByTextFull(stat.word, -1, false, false))) {
      multiplier = 25;
    }

    if (difficultFilter.contains(dictionary.getWordItemByTextFull(stat.word, -1, false, false))) {
      multiplier += 14;
    }

    results.add(new Pair(Integer.valueOf(stat.itemId), Float.valueOf(weight * (float) multiplier)));
  }
}
