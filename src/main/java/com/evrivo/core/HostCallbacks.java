package com.evrivo.core;

import com.evrivo.translation.TranslationEvent;

/**
 * The screen that shows articles for the session: it follows navigation requests and links, hears
 * which word was opened, and tells whether swiping between articles is possible.
 */
public interface HostCallbacks
{
    public void onNavigate(TranslationEvent event);

    public void onWordOpened(WordItem word);

    public boolean isSwipeEnabled();

    /**
     * A link to another word was followed from the article; returns whether it is handled.
     */
    public boolean onWordLink(WordItem requested, String text);
}
