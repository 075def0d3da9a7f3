/*
 * Holds per-locale strings from a JSON object and picks one for a LocaleConfig. TranslationFiller
 * fills the map lazily on the first lookup, and a null object starts with an empty map instead.
 * Resolution tries the system locale string resource when configured, then the default locale,
 * then "en", then the first value the map yields.
 */
package com.jalnovex.dictionary.french.catalog;

import android.content.Context;

import com.jalnovex.dictionary.french.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

final class LocalizedText {
  Map translations;
  private JSONObject json;

  LocalizedText(JSONObject object) {
    // For a non-null object, translations stays null until lookup fills it.
    if (object == null) translations = Collections.emptyMap();
    else json = object;
  }

  final String resolveLocalized(Context context, LocaleConfig config) {
    return config.useSystemLocale ? resolveSystem(context, config) : resolve(config);
  }

  private String resolveSystem(Context context, LocaleConfig config) {
    String localized = lookup(context.getString(R.string.locale));
    if (localized != null) {
      return localized;
    } else {
      return resolve(config);
    }
  }

  final String resolve(LocaleConfig config) {
    String found = lookup(config.defaultLocale);
    if (found == null) {
      found = lookup("en");
      // HashMap order is unspecified, so the last fallback is whichever value iteration yields
      // first.
      if ((found == null) && !translations.isEmpty()) {
        final Iterator iter = translations.values().iterator();
        found = (String) (iter.hasNext() ? iter.next() : null);
      }
    }
    return found;
  }

  private String lookup(String locale) {
    if (translations == null) {
      translations = new HashMap();
      JsonUtils.forEachKey(json, new TranslationFiller(this));
    }
    return (String) translations.get(locale);
  }
}
