package com.evrivo.core;

/**
 * Told when the user picks a word whose translation is to be shown.
 */
public interface TranslationListener
{
    public void onWordSelected(WordItem word);
}
