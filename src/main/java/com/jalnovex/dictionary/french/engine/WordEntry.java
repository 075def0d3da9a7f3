/*
 * Holds one dictionary list item (text, global index, blob, hierarchy details and locked flag) and
 * exports it as JSON. The export opens its own engine for the language pair through EngineLoader
 * and closes it afterwards.
 */
package com.jalnovex.dictionary.french.engine;

import com.evrivo.core.PreferenceCodec;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordEntry {
  private int index;
  private String word;
  private String blob;
  private String details;
  private Boolean locked;

  public WordEntry(String name, Boolean isLocked, int index, String blob, String details) {
    this.word = name;
    this.locked = isLocked;
    this.index = index;
    this.blob = blob;
    this.details = details;
  }

  /**
   * Returns an empty object when no engine opens in either direction, and a JSONException leaves
   * the keys written so far. Phrases use "word" plus "wordtranslates", other entries use "name".
   */
  private static JSONObject buildJson(WordEntry entry, String fromLanguage, String toLanguage) {
    EngineLoader engineLoader = EngineLoader.findEngine(fromLanguage, toLanguage);
    JSONObject json = new JSONObject();

    if (engineLoader != null) {
      List<String> ierarhy = engineLoader.getHierarchy(entry);

      try {
        json.put("globalindex", entry.getIndex());
        json.put("ierarhy", new JSONArray(ierarhy));
        // The blob is read again from the engine by global index, not taken from the stored blob
        // field.
        json.put("Blob", PreferenceCodec.encode(engineLoader.getBlob(entry)));

        if (entry.isPhrase()) {
          PhraseEntry phrase = (PhraseEntry) entry;
          json.put("word", entry.getWord());
          json.put("wordtranslates", new JSONArray(phrase.getTranslations()));
        } else {
          json.put("name", entry.getWord());
        }
      } catch (JSONException e) {
        e.printStackTrace();
      } finally {
        engineLoader.close();
      }
    }

    return json;
  }

  public final String getWord() {
    return word;
  }

  public final JSONObject toJson(String fromLanguage, String toLanguage) {
    return buildJson(this, fromLanguage, toLanguage);
  }

  /**
   * Unboxes the stored Boolean, so a null flag throws NullPointerException here.
   */
  public final boolean isLocked() {
    return locked;
  }

  public final int getIndex() {
    return index;
  }

  public boolean isPhrase() {
    return false;
  }
}
