package com.evrivo.search.input;

import java.util.List;

/**
 * Adds the recognizer's languages to VoiceInput's map (language code to recognizer locale, e.g.
 * "de" to "de-DE"; the first locale of a language wins), then tells the input methods' listener.
 */
final class LanguageDetailsHandler {

    final void onLanguages(List languages) {
        if (languages != null) {
            for (Object locale : languages) {
                String tag = String.valueOf(locale);
                int dash = tag.indexOf('-');
                String language = (dash > 0 ? tag.substring(0, dash) : tag).toLowerCase();
                if (!VoiceInput.languageMap.containsKey(language)) {
                    VoiceInput.languageMap.put(language, tag);
                }
            }
        }
        InputMethods.notifyChanged();
    }
}
