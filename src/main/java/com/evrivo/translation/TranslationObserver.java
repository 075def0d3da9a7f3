package com.evrivo.translation;

/**
 * Receives the HTML that is to be shown once whoever handles a translation has done with it.
 */
public interface TranslationObserver {
    void onResult(String html);
}
