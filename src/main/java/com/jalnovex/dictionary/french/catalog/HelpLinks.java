/*
 * Reads the help and url localized texts from an app-info object; a null object gives two empty
 * LocalizedText values.
 */
package com.jalnovex.dictionary.french.catalog;

import org.json.JSONObject;

final class HelpLinks {

  final LocalizedText help;
  final LocalizedText url;

  HelpLinks(JSONObject appInfo) {
    help = new LocalizedText(appInfo == null ? null : appInfo.optJSONObject("help"));
    url = new LocalizedText(appInfo == null ? null : appInfo.optJSONObject("url"));
  }
}
