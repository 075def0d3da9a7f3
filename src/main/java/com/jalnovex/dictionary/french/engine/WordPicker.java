/*
 * Draws words for the games from a dictionary engine in one of two modes. In game mode the engine
 * is borrowed from GameDictionaries, and words come from the selected spelling statistics, each
 * resolved to a global index by a text search. Otherwise the engine is opened from the current
 * product's dictionary, and words are drawn at random per list, with better odds for words whose
 * statistics give them more weight. close releases the engine only when it was opened here.
 */
package com.jalnovex.dictionary.french.engine;

import android.content.Context;
import android.util.Pair;

import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.evrivo_games.GameDictionaries;
import com.jalnovex.dictionary.french.spell_game.WordStat;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.Dictionary;
import com.evrivo.core.EngineOpener;
import com.evrivo.core.LanguageInfo;
import com.evrivo.core.WordItem;
import com.evrivo.core.importer.FavoritesTable;
import com.evrivo.core.importer.HistoryTable;
import com.evrivo.core.importer.SpellStatisticsStore;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.ArrayList;

public final class WordPicker {
  private JNIEngine engine;
  /**
   * True when the engine is borrowed; close then leaves it open and hasWord accepts every item.
   */
  private boolean fromGame;
  private String language;

  public WordPicker(String language, Context context, boolean fromGame) {
    this.language = language;
    this.engine = openEngine(context, language, fromGame);
    this.fromGame = fromGame;
  }

  // Maps a random position on the weighted scale back to a word index
  private static int pickWeighted(int index, float random, ArrayList weights) {
    // Weights must be in ascending id order, since the first id at or past currentIndex is treated
    // as the next weighted word. Example with [(2, 3.0)]: random 1.2 gives 1, 3.5 gives 2, and 6
    // gives 4 after subtracting 2.
    int currentIndex = index;
    float currentRandom = random;

    // Each word takes one unit on the scale, except weighted ones, which take their weight; the
    // loop walks the weighted ids in order and shifts the random value past each one it skips.
    while (true) {
      ArrayList filteredWeights = new ArrayList();

      for (Object weight : weights) {
        if (currentIndex <= ((Integer) ((Pair) weight).first).intValue()) {
          filteredWeights.add(weight);
        }
      }

      if (filteredWeights.size() == 0) {
        break;
      }

      int firstValue = ((Integer) ((Pair) filteredWeights.get(0)).first).intValue();
      if (currentRandom < (float) firstValue) {
        break;
      }

      firstValue = ((Integer) ((Pair) filteredWeights.get(0)).first).intValue();
      float floatValue = ((Float) ((Pair) filteredWeights.get(0)).second).floatValue();
      if (currentRandom > (float) firstValue && currentRandom < floatValue + (float) firstValue) {
        return firstValue;
      }

      currentIndex = ((Integer) ((Pair) filteredWeights.get(0)).first).intValue() + 1;
      // Subtracting weight minus 1 shifts later positions back as if the skipped word had taken
      // one unit.
      currentRandom -= floatValue - 1.0F;
    }

    // Beyond the last weighted id every word takes one unit, so truncation gives the position.
    return (int) currentRandom;
  }

  /**
   * Outside game mode, a base with assets status opens its archive and any other base opens its
   * update file; a failed open or any exception returns null. In game mode, null means there is no
   * current translation provider.
   */
  private static JNIEngine openEngine(Context context, String language, boolean fromGame) {
    JNIEngine engine = null;

    if (!fromGame) {
      try {
        CatalogProduct product = LaunchApplication.getCurrentProduct();
        ProductBase base = CatalogProduct.findGameByName(product, language);
        if (base != null) {
          String option = DownloadManager.getInstance().getDownloadState(product, base) == DictionaryStatus.ASSETS ? base.getArchiveName() : DownloadManager.getInstance().getUpdateInfo(base).name;
          engine = new JNIEngine();
          if (!EngineOpener.open(context, option, engine, base)) {
            engine = null;
          }
        }

        engine.setMode(0);
        engine.setSession(LaunchApplication.getInstance().getSession());
      } catch (Exception e) {
        engine = null;
      }
    } else if (GameDictionaries.getDictionary(language).getCurrentTranslationProvider() != null) {
      engine = GameDictionaries.getDictionary(language).getCurrentTranslationProvider().getDictionary().getEngine();
      engine.setMode(0);
    }

    return engine;
  }

  /**
   * Removes bullet (•) and middle dot (·) characters, e.g. "pa·role" gives "parole".
   */
  public static String stripBullets(String input) {
    return input.replaceAll("•", "").replaceAll("·", "");
  }

  /**
   * Collects (itemId, weight) pairs for statistics in the selected list's inclusive global range;
   * e.g. a list of 50 words starting at global index 100 covers 100 to 149. The three stores are
   * closed even if the visit throws.
   */
  private ArrayList collectWords(Context context, int index) {
    int rangeStart;
    int rangeEnd;
    ArrayList weights = new ArrayList();
    SpellStatisticsStore statsStore = new SpellStatisticsStore(context).open();
    FavoritesTable filter1 = (FavoritesTable) new FavoritesTable(context.getApplicationContext()).open();
    HistoryTable filter2 = (HistoryTable) new HistoryTable(context.getApplicationContext()).open();
    Dictionary dictionary = GameDictionaries.getDictionary(language);

    engine.selectList(index);
    engine.getWord(0, 0);
    rangeStart = engine.getFirstGlobalIndex();
    rangeEnd = rangeStart + engine.getWordCount() - 1;

    try {
      statsStore.forEachInRange(new WeightCollector(this, filter1, dictionary, filter2, weights), rangeStart, rangeEnd);
    } finally {
      statsStore.close();
      filter1.close();
      filter2.close();
    }

    return weights;
  }

  /**
   * Searches only lists 0 to 2, resetting to the root before each one, and returns the global
   * index of the first match or -1. German uses compareExact, other languages use compare.
   */
  private int findWordIndex(String word) {
    int groupCount = 3;
    int targetIndex = -1;

    for (int i = 0; i < groupCount; ++i) {
      engine.selectList(-1);
      engine.selectList(i);

      for (int j = 0; j < engine.getWordCount(); ++j) {
        String variant = engine.getWord(j, 0);
        boolean matches;

        if (language.equals(LanguageInfo.German.code)) {
          matches = engine.compareExact(variant, word) == 0;
        } else {
          matches = engine.compare(variant, word) == 0;
        }

        if (matches) {
          targetIndex = engine.getCurrentGlobalIndex();
          break;
        }
      }

      if (targetIndex != -1) {
        return targetIndex;
      }
    }

    return -1;
  }

  /**
   * Returns (word, globalIndex) pairs. With fromGame, counts[0] distinct words are drawn at random
   * from the selected stats, each stat once; the loop ends when that many of them resolve or every
   * stat was drawn.
   */
  public final ArrayList pickWords(Context context, ArrayList counts, boolean fromGame) {
    ArrayList result = new ArrayList();

    // The fromGame argument, not the field, chooses the branch.
    if (fromGame) {
      SpellStatisticsStore statsStore = new SpellStatisticsStore(context).open();
      ArrayList statsList = new ArrayList();
      ArrayList selectedItems = statsStore.getSelectedItems(fromGame);

      while (result.size() < ((Integer) counts.get(0)).intValue() && !selectedItems.isEmpty()) {
        int randomIndex = (int) (Math.random() * (double) selectedItems.size());
        String word = ((WordStat) selectedItems.remove(randomIndex)).word;
        int index = -1;

        // Chinese words skip the search and keep index -1; other words are lowercased and dropped
        // when no list holds them. An equal (word, index) pair is added only once.
        if (!language.equals(LanguageInfo.Chinese.code)) {
          index = findWordIndex(word.toLowerCase());
        }

        if (index != -1 || language.equals(LanguageInfo.Chinese.code)) {
          if (!result.contains(new Pair(word, Integer.valueOf(index)))) {
            result.add(new Pair(word, Integer.valueOf(index)));
          }
        }
      }

      statsStore.close();
    } else {
      Dictionary dictionary = GameDictionaries.getDictionary(language);
      float cumulativeWeight = 0.0F;

      for (int groupIndex = 0; groupIndex < counts.size(); ++groupIndex) {
        // With a single group, the list already selected in the engine is used.
        if (counts.size() > 1) {
          engine.selectList(groupIndex);
        }

        int wordCount;
        if (LanguageInfo.fromIsoCode(language) == LanguageInfo.Chinese) {
          wordCount = dictionary.getCurrentTranslationProvider().getDictionary().getSearchResultSize();
        } else {
          wordCount = engine.getWordCount();
        }

        ArrayList currentList = new ArrayList();
        ArrayList weights = collectWords(context, groupIndex);
        cumulativeWeight = 0.0F;

        for (Object weight : weights) {
          cumulativeWeight += ((Float) ((Pair) weight).second).floatValue();
        }

        // Each weighted word swaps its one unit for its weight. Example: 100 words with weights
        // 3.7 and 0.1 give 98 + 3.8 = 101.8.
        float totalWeight = wordCount - weights.size() + cumulativeWeight;

        while (currentList.size() < ((Integer) counts.get(groupIndex)).intValue()) {
          // Draws repeat until the group has the requested count; a null word, an id of -1 or a
          // repeated pair just draws again.
          int pickedNumber = pickWeighted(0, (float) ((double) totalWeight * Math.random()), weights);
          String pickedWord = null;
          int pickedId = -1;

          if (LanguageInfo.fromIsoCode(language) == LanguageInfo.Chinese) {
            // Chinese picks look the word up by global index and take its display text from
            // BrandingConfig.
            WordItem wordItem = dictionary.getWordItemByTextFull(null, pickedNumber, false, true);

            if (wordItem != null) {
              BrandingConfig branding = BrandingConfig.getInstance();
              pickedWord = branding.getWordText(wordItem);
              pickedId = wordItem.getRealGlobalIndex();
            }
          } else {
            pickedWord = engine.getWord(pickedNumber, 0);
            pickedId = engine.getCurrentGlobalIndex();
          }

          if (pickedWord != null) {
            String strippedWord = stripBullets(pickedWord);

            if (pickedId == -1 || currentList.contains(new Pair(strippedWord, Integer.valueOf(pickedId)))) {
              continue;
            }

            currentList.add(new Pair(strippedWord, Integer.valueOf(pickedId)));
          }
        }

        // Resets the selection so the next group's selectList starts from the root.
        engine.selectList(-1);
        result.addAll(currentList);
      }
    }

    return result;
  }

  public final void close() {
    if (engine != null && !fromGame) {
      engine.close();
    }
  }

  /**
   * Always true in game mode; otherwise the item's text must match a word in lists 0 to 2.
   */
  public final boolean hasWord(WordItem item) {
    boolean hasWord;

    if (fromGame) {
      hasWord = true;
    } else {
      int wordIndex = findWordIndex(item.getWord());
      hasWord = wordIndex >= 0;
    }

    return hasWord;
  }

  public final JNIEngine getEngine() {
    return engine;
  }

  public final String getLanguage() {
    return language;
  }
}
