package com.evrivo.sound;

import com.evrivo.core.LanguagePair;
import com.evrivo.wrappers.engine.JNIEngine;

/**
 * An opened sound base: its engine and the language pair it voices.
 */
public final class SoundInfo
{
    private final JNIEngine engine;
    private final LanguagePair languagePair;

    public SoundInfo(JNIEngine engine, LanguagePair languagePair)
    {
        this.engine = engine;
        this.languagePair = languagePair;
    }

    public final JNIEngine getEngine()
    {
        return engine;
    }

    public final LanguagePair getLanguagePair()
    {
        return languagePair;
    }
}
