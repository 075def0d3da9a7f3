package com.evrivo.core;

import com.evrivo.translation.TranslationEvent;

/**
 * A screen of info-list entries: told when an entry is selected or a link of its article is
 * followed.
 */
public interface WordListener
{
    public void onItemSelected(WordItem item);

    public void openLocation(TranslationEvent location);

    /**
     * Whether a cross-reference from the item should open.
     */
    public boolean shouldOpenCrossRef(WordItem item, String ref);

    public boolean isHomeEnabled();
}
