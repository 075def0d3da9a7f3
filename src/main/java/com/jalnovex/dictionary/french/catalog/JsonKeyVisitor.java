/*
 * Callback that JsonUtils.forEachKey calls once for each key, with the object holding it.
 */
package com.jalnovex.dictionary.french.catalog;

import org.json.JSONObject;

interface JsonKeyVisitor {
  void visit(String key, JSONObject container);
}
