package com.evrivo.core;

import java.io.Serializable;

/**
 * An entry to practise pronunciation with: its list and its index there.
 */
public final class PhrasePair implements Serializable
{
    public final int listId;
    public final int index;

    public PhrasePair(int listId, int index)
    {
        this.listId = listId;
        this.index = index;
    }
}
