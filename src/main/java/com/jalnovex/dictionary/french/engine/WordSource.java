/*
 * Wraps one JNIEngine that a subclass supplies through createEngine and reads its lists into
 * WordEntry and PhraseEntry objects. openEngine must run first: it opens the engine, sets mode 0
 * and records how many variant fields each item has, which readEntry relies on. loadWords,
 * getHierarchy and getBlob then use the open engine, and close releases it so that openEngine can
 * open another.
 */
package com.jalnovex.dictionary.french.engine;

import android.util.Pair;

import com.jalnovex.dictionary.french.pons_games.game_settings.SettingsFiles;
import com.evrivo.core.LanguageInfo;
import com.evrivo.core.PreferenceCodec;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.ArrayList;
import java.util.List;

public abstract class WordSource {
  protected JNIEngine engine = null;
  /**
   * Number of variant fields per item, set by openEngine.
   */
  private int wordCount;

  /**
   * Converts a position in the selected list to the engine-wide global index.
   */
  private int toGlobalIndex(int localIndex) {
    return this.engine.nativeEngine.localIndex2GlobalIndex(this.engine.nativeEngine.getId(), localIndex);
  }

  /**
   * Joins the signed decimal value of each byte with no separator, e.g. {1, -2, 30} gives "1-230".
   */
  private static String bytesToString(byte[] data) {
    StringBuilder builder = new StringBuilder(data.length);
    for (byte element : data) {
      builder.append(Byte.toString(element));
    }
    return builder.toString();
  }

  /**
   * Returns (fields, locked). Example: fields [chat, cat, "", locked, ""] become [chat, cat, ""]
   * with true, and [chat, cat] become [chat] with false, because the last non-empty field is
   * always removed.
   */
  private Pair readEntry(int index) {
    int fieldCount = wordCount;
    List fields = new ArrayList(fieldCount);

    for (int i = 0; i < fieldCount; ++i) {
      String value = this.engine.getWord(index, i);
      if (value == null) {
        value = "";
      }
      fields.add(value);
    }

    // Remove trailing empty fields
    while (fields.size() > 0 && ((String) fields.get(fields.size() - 1)).length() == 0) {
      fields.remove(fields.size() - 1);
    }

    boolean isDone;
    int size = fields.size();
    if (size > 0) {
      String last = (String) fields.get(size - 1);
      fields.remove(size - 1);
      isDone = last.equalsIgnoreCase("locked");
    } else {
      isDone = false;
    }

    return new Pair(fields, isDone);
  }

  protected abstract JNIEngine createEngine(LanguageInfo fromLanguage, LanguageInfo toLanguage);

  public final List getHierarchy(WordEntry entry) {
    return this.engine.getHierarchy(entry.getIndex());
  }

  /**
   * Returns null when no engine is open; the list selection is reset to the root before
   * descending.
   */
  public final List loadWords(List filters) {
    if (engine == null) {
      return null;
    } else {
      engine.selectList(-1);

      // Descend through the given list path; any invalid step fails the whole load
      for (Object filterObj : filters) {
        int filterIndex = (Integer) filterObj;
        if (filterIndex < 0 || engine.selectList(filterIndex) != 0) {
          return null;
        }
      }

      int totalWords = engine.getWordCount();
      List results = new ArrayList(totalWords);

      for (int i = 0; i < totalWords; i++) {
        Pair data;
        if (!engine.isFolder(i)) {
          data = readEntry(i);
          String word = "";
          String exampleText = "";
          String pronunciation = "";
          List translates = (List) data.first;

          // Item fields are consumed in order as word, example and the entry's comment; whatever
          // remains becomes the translation list.
          if (translates.size() > 0) {
            word = (String) translates.get(0);
            ((List) data.first).remove(0);
          }
          if (((List) data.first).size() > 0) {
            exampleText = (String) ((List) data.first).get(0);
            ((List) data.first).remove(0);
          }
          if (((List) data.first).size() > 0) {
            pronunciation = (String) ((List) data.first).get(0);
            ((List) data.first).remove(0);
          }

          PhraseEntry entry = new PhraseEntry(word, (Boolean) data.second, (List) data.first, exampleText, pronunciation,
              toGlobalIndex(i), bytesToString(engine.getBlob(toGlobalIndex(i))),
              SettingsFiles.hierarchyToString(engine.getHierarchy(toGlobalIndex(i))));
          results.add(entry);
        } else {
          // Folders keep only their first field as the name and encode the blob with
          // PreferenceCodec instead of bytesToString.
          String word;
          data = readEntry(i);
          word = "";
          List translateList = (List) data.first;
          if (translateList.size() > 0) {
            word = (String) translateList.get(0);
          }
          WordEntry entry = new WordEntry(word, (Boolean) data.second, toGlobalIndex(i),
              PreferenceCodec.encode(engine.getBlob(toGlobalIndex(i))),
              SettingsFiles.hierarchyToString(engine.getHierarchy(toGlobalIndex(i))));
          results.add(entry);
        }
      }
      return results;
    }
  }

  public final void close() {
    if (engine != null) {
      engine.close();
      engine = null;
    }
  }

  /**
   * Returns true without reopening when an engine is already open; false leaves the engine null so
   * another direction can be tried.
   */
  public final boolean openEngine(LanguageInfo fromLanguage, LanguageInfo toLanguage) {
    boolean success = true;
    if (this.engine == null) {
      this.engine = createEngine(fromLanguage, toLanguage);
      if (this.engine != null) {
        this.engine.setMode(0);
        this.wordCount = this.engine.nativeEngine.getRealNumberOfVariants(this.engine.nativeEngine.getId());
      } else {
        success = false;
      }
    }
    return success;
  }

  public final byte[] getBlob(WordEntry entry) {
    return engine.getBlob(entry.getIndex());
  }

  public final JNIEngine getEngine() {
    return this.engine;
  }
}
