package com.evrivo.analytics;

/**
 * The app-indexing actions that AppIndexer starts; type is the schema.org action type sent with
 * each.
 */
public enum ActionType {
    API("http://schema.org/SearchAction"),
    SHARE("http://schema.org/ShareAction"),
    VIEW_DICTIONARY("http://schema.org/ViewAction"),
    VIEW_ARTICLE("http://schema.org/ViewAction"),
    FAVOURITES("http://schema.org/BookmarkAction"),
    FLASHCARD("http://schema.org/ViewAction");

    public final String type;

    ActionType(String type) {
        this.type = type;
    }
}
