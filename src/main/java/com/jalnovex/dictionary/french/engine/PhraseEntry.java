/*
 * Extends WordEntry for phrase items with a translation list, an example and a comment. isPhrase
 * returns true, which is how WordEntry's JSON export knows to cast to it and write the
 * translations.
 */
package com.jalnovex.dictionary.french.engine;

import java.util.List;

public final class PhraseEntry extends WordEntry {
  private List translations;
  private String example;
  private String comment;

  PhraseEntry(String phrase, boolean isLocked, List translations, String example, String comment, int index, String blob, String details) {
    super(phrase, isLocked, index, blob, details);
    this.translations = translations;
    this.example = example;
    this.comment = comment;
  }

  @Override
  public final boolean isPhrase() {
    return true;
  }

  public final List getTranslations() {
    return translations;
  }

  public final String getExample() {
    return example;
  }

  public final String getComment() {
    return comment;
  }
}
