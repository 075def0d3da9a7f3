package com.evrivo.core;

/**
 * A text to be shown as a translation.
 */
public final class TextEntry
{
    public final String text;

    public TextEntry(String text)
    {
        this.text = text;
    }
}
