package com.evrivo.core;

/**
 * The word rules of a dictionary whose base names none of its own.
 */
final class DefaultWordHelper implements WordHelper
{
    private final Dictionary dictionary;

    DefaultWordHelper(Dictionary dictionary)
    {
        this.dictionary = dictionary;
    }

    @Override
    public final Dictionary getDictionary()
    {
        return dictionary;
    }
}
