package com.evrivo.core;

import java.util.Locale;

/**
 * The languages the dictionaries know. code is the ISO 639 code that names resources (lang_xx,
 * flag_xx) and preference values; id is the engine's four-letter language code packed into an int,
 * first letter in the high byte (CoreUtils.bytesToInt), as word lists report it once byte-swapped.
 */
public enum LanguageInfo
{
    English("en", "engl"),
    English_British("en_GB", "enuk"),
    English_American("en_US", "enus"),
    German("de", "deut"),
    French("fr", "fran"),
    Spanish("es", "span"),
    Italian("it", "ital"),
    Dutch("nl", "dutc"),
    Russian("ru", "russ"),
    Chinese("zh", "chin"),
    Japanese("ja", "japa"),
    Korean("ko", "kore"),
    Arabic("ar", "arab"),
    Hebrew("he", "hebr"),
    Hindi("hi", "hind"),
    Urdu("ur", "urdu"),
    Persian("fa", "fars"),
    Persian2("pes", "pers"),
    Thai("th", "thai"),
    Vietnamese("vi", "viet");

    public final String code;
    public final int id;
    public final String nameKey;
    public final String flagName;

    private LanguageInfo(String code, String engineCode)
    {
        this.code = code;
        this.id = CoreUtils.bytesToInt(engineCode);
        this.nameKey = code;
        this.flagName = "flag_" + code.toLowerCase(Locale.US);
    }

    /**
     * Returns null when no language has this engine code.
     */
    public static LanguageInfo fromCode(int id)
    {
        for (LanguageInfo info : values())
        {
            if (info.id == id)
            {
                return info;
            }
        }
        return null;
    }

    /**
     * Takes "en", "en_GB" or "en-GB", in any case; a region that no language carries falls back to
     * the bare language. Returns null when nothing matches.
     */
    public static LanguageInfo fromIsoCode(String isoCode)
    {
        if (isoCode == null)
        {
            return null;
        }
        String key = isoCode.trim().replace('-', '_');
        for (LanguageInfo info : values())
        {
            if (info.code.equalsIgnoreCase(key))
            {
                return info;
            }
        }
        int cut = key.indexOf('_');
        return cut > 0 ? fromIsoCode(key.substring(0, cut)) : null;
    }

    /**
     * The app's locale string (R.string.locale); English when it names no known language.
     */
    public static LanguageInfo fromLocale(String locale)
    {
        LanguageInfo info = fromIsoCode(locale);
        return info != null ? info : English;
    }
}
