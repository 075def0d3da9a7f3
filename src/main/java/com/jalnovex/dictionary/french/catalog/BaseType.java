/*
 * Kinds of downloadable base that a catalog entry can describe.
 */
package com.jalnovex.dictionary.french.catalog;

public enum BaseType {

    DICT,

    PICT,

    SOUND,

    WORDFORM,

    GAME,

    MORPHO,

    PENREADER;
}
