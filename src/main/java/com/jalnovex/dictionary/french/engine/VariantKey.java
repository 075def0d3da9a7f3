/*
 * Orderable key made of a game name plus an ordered language pair, used by EngineLoader's TreeMap
 * cache.
 */
package com.jalnovex.dictionary.french.engine;

import android.support.annotation.NonNull;

import com.evrivo.core.LanguageInfo;

final class VariantKey implements Comparable {
  LanguageInfo first;
  String game;
  LanguageInfo second;

  /**
   * Builds the key from numeric language codes, as read from an opened engine.
   */
  public VariantKey(String game, int langA, int langB) {
    this(game, LanguageInfo.fromCode(langA), LanguageInfo.fromCode(langB));
  }

  public VariantKey(String game, LanguageInfo langA, LanguageInfo langB) {
    this.game = game;
    this.first = langA;
    this.second = langB;
  }

  /**
   * Orders by game name, then source id, then target id, so (games, A, B) and (games, B, A) are
   * different keys.
   */
  private int compareKeys(@NonNull VariantKey key) {
    int delta = game.compareTo(key.game);
    if (delta == 0) {
      delta = first.id - key.first.id;
      if (delta == 0) {
        delta = second.id - key.second.id;
      }
    }

    return delta;
  }

  @Override
  public final int compareTo(Object obj) {
    return compareKeys((VariantKey) obj);
  }

  @Override
  public final boolean equals(Object obj) {
    return obj instanceof VariantKey && compareKeys((VariantKey) obj) == 0;
  }
}
