// Stand-in for the native morphology module's description (no native library here): the language
// of a morphology base, in the engine's byte order (first letter in the low byte).
package com.evrivo.morphology;

import java.util.Locale;

public final class MorphInfo {
    private final int languageCode;

    public MorphInfo(int languageCode) {
        this.languageCode = languageCode;
    }

    public int getLanguageCode() {
        return languageCode;
    }

    /** The language's engine id (the code), -1 when the base names none. */
    public int getLanguageId() {
        return languageCode == 0 ? -1 : languageCode;
    }

    /** The four-letter engine code of the language, such as "fran". */
    public String getLanguageKey() {
        StringBuilder key = new StringBuilder(4);
        for (int i = 0; i < 4; i++) {
            int c = (languageCode >>> (8 * i)) & 0xFF;
            if (c != 0) key.append((char) c);
        }
        return key.toString();
    }

    /** The language's name in the given user-interface language. */
    public String getLanguage(String uiLanguage) {
        String key = getLanguageKey();
        for (Locale locale : Locale.getAvailableLocales()) {
            try {
                if (locale.getISO3Language().startsWith(key.substring(0, Math.min(3, key.length())))) {
                    return locale.getDisplayLanguage(new Locale(uiLanguage == null ? "en" : uiLanguage));
                }
            } catch (java.util.MissingResourceException e) {
                // locales without a three-letter code are skipped
            }
        }
        return key;
    }
}
