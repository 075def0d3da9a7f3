package com.evrivo.core;

import java.io.Serializable;

/**
 * Extra marks a list draws on an item's row, such as a badge text.
 */
public final class WordDecoration implements Serializable
{
    public final String text;

    public WordDecoration(String text)
    {
        this.text = text;
    }
}
