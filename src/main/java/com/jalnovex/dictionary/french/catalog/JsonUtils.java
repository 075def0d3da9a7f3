/*
 * Static helpers for the org.json values that the catalog parses.
 */
package com.jalnovex.dictionary.french.catalog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class JsonUtils {

  /**
   * Returns null for a null array, otherwise an unmodifiable list holding each element as a
   * string; callers such as matchesLocale must handle null.
   */
  static List toStringList(JSONArray array) {
    if (array == null) return null;
    List list = new ArrayList();
    for (int i = 0; i < array.length(); i++) {
      list.add(array.optString(i));
    }
    return Collections.unmodifiableList(list);
  }

  /**
   * Calls the visitor once for each key of the object; a null object means no calls.
   */
  static void forEachKey(JSONObject jsonObject, JsonKeyVisitor visitor) {
    if (jsonObject != null) {
      Iterator iter = jsonObject.keys();
      while (iter.hasNext()) {
        final String key = (String) iter.next();
        visitor.visit(key, jsonObject);
      }
    }
  }
}
