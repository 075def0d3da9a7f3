/*
 * Lists the two kinds an entry can have: ARTICLE and MORPHO.
 */
package com.torvibex.dictionary;

public enum EntryKind
{
    ARTICLE,
    MORPHO
}
