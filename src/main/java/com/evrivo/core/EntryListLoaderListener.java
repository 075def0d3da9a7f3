package com.evrivo.core;

import com.evrivo.core.list.EntryListLoader;

/**
 * Told when an entry list loader has new entries.
 */
public interface EntryListLoaderListener
{
    public void onListChanged(EntryListLoader loader);
}
