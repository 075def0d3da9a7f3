package com.torvibex.dictionary;

/**
 * What a translation bundle's "type" entry says it carries: one item, a word to look up, a list
 * of items, or a word to add.
 */
public enum BundleType
{
	ITEM, WORD, ITEMS, ADD
}
