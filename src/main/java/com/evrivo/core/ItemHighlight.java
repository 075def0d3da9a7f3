package com.evrivo.core;

/**
 * What a list row marks in its texts: the query typed, when the row is a search result.
 */
public final class ItemHighlight
{
    public final String query;

    public ItemHighlight(String query)
    {
        this.query = query;
    }
}
