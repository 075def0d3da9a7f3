/*
 * Pairs a word item with a text string, holding both in final fields.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;

public final class WordEntry
{
    public final WordItem item;
    public final String text;

    public WordEntry(WordItem item, String text){

        this.item = item;
        this.text = text;
    }

}
