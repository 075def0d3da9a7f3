package com.evrivo.core;

/**
 * Word rules of a dictionary (the default ones, or those a metadata key of the base names).
 */
public interface WordHelper
{
    public Dictionary getDictionary();
}
