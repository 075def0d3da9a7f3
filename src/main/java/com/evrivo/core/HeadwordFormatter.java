package com.evrivo.core;

/**
 * Turns an entry's display variant into the text a list shows.
 */
public interface HeadwordFormatter
{
    public String format(String text);
}
