package com.evrivo.core;

/**
 * A query with two forms, one of which a search uses.
 */
public final class QueryEntry
{
    public final boolean usePrimary;
    public final String primary;
    public final String secondary;

    public QueryEntry(boolean usePrimary, String primary, String secondary)
    {
        this.usePrimary = usePrimary;
        this.primary = primary;
        this.secondary = secondary;
    }
}
