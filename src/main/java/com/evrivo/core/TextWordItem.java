/*
 * Builds a WordItem from plain text and marks it temporary.
 */
package com.evrivo.core;

public final class TextWordItem extends WordItem
{
    TextWordItem(String text)
    {
        setWord(text);
        temporary = true;
    }
}
