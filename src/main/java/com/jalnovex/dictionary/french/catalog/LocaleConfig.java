/*
 * Holds the locale settings LocalizedText resolves with; absent keys give an empty default locale
 * and useSystemLocale false.
 */
package com.jalnovex.dictionary.french.catalog;

import org.json.JSONObject;

final class LocaleConfig {

  final boolean useSystemLocale;
  final String defaultLocale;

  LocaleConfig(JSONObject globalInfo) {
    defaultLocale = globalInfo.optString("default");
    useSystemLocale = globalInfo.optBoolean("use_system");
  }
}
