/*
 * Lists the game modes and decides which of them a product can offer. filterModes checks each
 * requested mode against a runtime condition, namely an engine that opens, spelling words that are
 * available, or a ready dictionary with results, and then lets the branding configuration filter
 * the modes that pass. fromJsonArray turns the catalog's mode names into enum values.
 */
package com.jalnovex.dictionary.french.catalog;

import android.app.Activity;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.engine.EngineLoader;
import com.jalnovex.dictionary.french.evrivo_games.GameDictionaries;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.LanguageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public enum GameMode {
  PONS,
  SPELLING,
  HANGMAN,
  UNKNOWN;

  /**
   * Public mutable lists, filled once in the static block; HANGMAN is excluded only when both of
   * the product's languages are in nonLatinLanguages.
   */
  public static final ArrayList nonLatinLanguages = new ArrayList();
  public static final ArrayList latinLanguages = new ArrayList();

  static {
    nonLatinLanguages.add(LanguageInfo.Arabic.code);
    nonLatinLanguages.add(LanguageInfo.Chinese.code);
    nonLatinLanguages.add(LanguageInfo.Japanese.code);
    nonLatinLanguages.add(LanguageInfo.Korean.code);
    nonLatinLanguages.add(LanguageInfo.Hindi.code);
    nonLatinLanguages.add(LanguageInfo.Persian.code);
    nonLatinLanguages.add(LanguageInfo.Persian2.code);
    nonLatinLanguages.add(LanguageInfo.Thai.code);
    nonLatinLanguages.add(LanguageInfo.Vietnamese.code);
    nonLatinLanguages.add(LanguageInfo.Hebrew.code);
    nonLatinLanguages.add(LanguageInfo.Urdu.code);
    latinLanguages.add(LanguageInfo.Russian.code);
    latinLanguages.add(LanguageInfo.English.code);
    latinLanguages.add(LanguageInfo.French.code);
    latinLanguages.add(LanguageInfo.Italian.code);
    latinLanguages.add(LanguageInfo.German.code);
    latinLanguages.add(LanguageInfo.Spanish.code);
    latinLanguages.add(LanguageInfo.Chinese.code);
  }

  /**
   * Keeps, in input order, each mode whose condition holds and drops UNKNOWN. A mode repeated in
   * rawNames is added once for each repeat.
   */
  public static List filterModes(Activity ctx, CatalogProduct product, List rawNames) {
    ArrayList modes = new ArrayList();
    for (GameMode rawName : (List<GameMode>) rawNames) {
      switch (rawName) {
        case PONS:
          if (EngineLoader.openForGame(product))
              modes.add(rawName);
          break;

        case SPELLING:
          // Spelling checks the application's current product, not the product argument.
          if (!GameDictionaries.getAvailableWords(LaunchApplication.getCurrentProduct()).isEmpty())
            modes.add(rawName);
          break;

        case HANGMAN:
          // Hangman needs a ready dictionary, a search result size above zero from the session,
          // and at most one non-Latin language. For example, Arabic to English passes and Arabic
          // to Chinese does not.
          if (AppUtils.isDictionaryReady()
              && LaunchApplication.getInstance()
                  .connectSession(ctx).getDictionary().getSearchResultSize() > 0
              && (!(nonLatinLanguages.contains(product.langFrom)
                && nonLatinLanguages.contains(product.langTo))))
            modes.add(rawName);
          break;

        default:
          break;
      }
    }
    return BrandingConfig.getInstance().filterActivities(ctx, modes);
  }

  /** Parses mode names, skipping those that are not modes of this enum. */
  public static List fromJsonArray(JSONArray array) {
    // A null array gives an immutable empty list.
    if (array == null) return Collections.emptyList();
    List list = new ArrayList(array.length());
    for (int i = 0; i < array.length(); i++) {
      try {
        // Names are upper-cased with Locale.ROOT, so "hangman" becomes HANGMAN. A JSON null
        // element falls back to UNKNOWN and is kept, while any other unknown name makes valueOf
        // throw and is skipped.
        GameMode mode = GameMode.valueOf(
            array.optString(i, GameMode.UNKNOWN.toString()).toUpperCase(Locale.ROOT));
        list.add(mode);
      } catch (IllegalArgumentException ex) {
      }
    }
    return list;
  }
}
