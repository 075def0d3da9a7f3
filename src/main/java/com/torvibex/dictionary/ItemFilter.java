package com.torvibex.dictionary;

import com.evrivo.core.WordItem;

/**
 * Tells which word items a consumer takes.
 */
public interface ItemFilter
{
	boolean accept(WordItem item);
}
