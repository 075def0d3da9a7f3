package com.evrivo.translation;

/**
 * What a link or a navigation request points at: an article, a folder (path) of a list, a place
 * in a list to scroll to, or an article that the word list finds by itself.
 */
public enum TranslationEventType {
    ARTICLE,
    PATH,
    SCROLL,
    SMART_NAVIGATE_ARTICLE
}
