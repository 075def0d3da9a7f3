package com.evrivo.core;

import java.io.Serializable;

/**
 * An entry of an interactive-info list whose phrase matches a word item's phrase.
 */
public final class InteractiveInfoLink implements Serializable
{
    public final int listIndex;
    public final int wordIndex;

    public InteractiveInfoLink(int listIndex, int wordIndex)
    {
        this.listIndex = listIndex;
        this.wordIndex = wordIndex;
    }
}
