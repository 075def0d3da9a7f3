package com.evrivo.core;

/**
 * Told when an entry of an info list is selected.
 */
public interface WordListener
{
    public void onItemSelected(WordItem item);
}
