package com.evrivo.core;

/**
 * Told by the session when the word its screens show changes.
 */
public interface EngineListener
{
    public void onWordChanged(WordItem word);
}
