package com.evrivo.core;

import java.io.Serializable;

/**
 * Points at the entry an item refers to: its list, its index there and its headword.
 */
public final class ArticleReference implements Serializable
{
    public final int listIndex;
    public final int index;
    public final String word;

    public ArticleReference(int listIndex, int index, String word)
    {
        this.listIndex = listIndex;
        this.index = index;
        this.word = word;
    }
}
