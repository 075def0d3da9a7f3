package com.evrivo.core;

import java.io.Serializable;

/**
 * A translation direction: source and target language. Its string form "src-dst" (ISO codes) is
 * what the String constructor reads back.
 */
public final class LanguagePair implements Serializable
{
    private final LanguageInfo source;
    private final LanguageInfo target;

    public LanguagePair(LanguageInfo source, LanguageInfo target)
    {
        this.source = source;
        this.target = target;
    }

    /**
     * Takes the engine language ids of both sides.
     */
    public LanguagePair(int sourceId, int targetId)
    {
        this(LanguageInfo.fromCode(sourceId), LanguageInfo.fromCode(targetId));
    }

    /**
     * Reads "src-dst", "src|dst", "src,dst" or "src dst"; a missing side stays null.
     */
    public LanguagePair(String pair)
    {
        String[] parts = pair == null ? new String[0] : pair.trim().split("[-|,; ]+");
        this.source = parts.length > 0 ? LanguageInfo.fromIsoCode(parts[0]) : null;
        this.target = parts.length > 1 ? LanguageInfo.fromIsoCode(parts[1]) : null;
    }

    public final LanguageInfo getSource()
    {
        return source;
    }

    public final LanguageInfo getTarget()
    {
        return target;
    }

    /**
     * The language the direction is read from, as lists and flags name it.
     */
    public final LanguageInfo getLanguage()
    {
        return source;
    }

    public final String getName()
    {
        return toString();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof LanguagePair))
        {
            return false;
        }
        LanguagePair other = (LanguagePair) obj;
        return source == other.source && target == other.target;
    }

    @Override
    public int hashCode()
    {
        return (source == null ? 0 : source.hashCode()) * 31 + (target == null ? 0 : target.hashCode());
    }

    @Override
    public String toString()
    {
        return (source == null ? "" : source.code) + "-" + (target == null ? "" : target.code);
    }
}
