/*
 * Declares a single method that maps one WordItem to another.
 */
package com.evrivo.core;

public interface WordItemTransform
{
    public WordItem transform(WordItem item);
}
