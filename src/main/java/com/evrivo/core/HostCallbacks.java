package com.evrivo.core;

import com.evrivo.translation.TranslationEvent;

/**
 * The screen that shows articles for the session: it follows navigation requests and hears which
 * word was opened.
 */
public interface HostCallbacks
{
    public void onNavigate(TranslationEvent event);

    public void onWordOpened(WordItem word);
}
