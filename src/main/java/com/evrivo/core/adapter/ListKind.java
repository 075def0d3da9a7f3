package com.evrivo.core.adapter;

/**
 * What an adapter lists: a plain dictionary list, a search result list or a custom (engine-made)
 * list.
 */
public enum ListKind {
    SIMPLE_DICT,
    SEARCH_RESULT,
    CUSTOM_LIST
}
