package com.evrivo.core;

import com.evrivo.translation.TranslationEvent;

/**
 * Told when a link in an article is followed.
 */
public interface ArticleLinkListener
{
    public void onArticleLinkClicked(TranslationEvent event);
}
