package com.evrivo.core;

/**
 * How a search query is matched, as a word item's search options and the result lists record it.
 */
public enum SearchType
{
    UNDEFINED,
    WILDCARD,
    FTS,
    SIMILAR,
    ANAGRAM,
    SpellingSearch
}
