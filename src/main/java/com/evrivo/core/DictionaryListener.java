package com.evrivo.core;

/**
 * Told when a Dictionary is closed.
 */
public interface DictionaryListener
{
    public void onClosed();
}
