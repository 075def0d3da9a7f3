package com.evrivo.core;

import com.evrivo.translation.Translation;

/**
 * A screen that lists words and shows their translations (such as the history).
 */
public interface TranslationListener
{
    public void onWordSelected(WordItem word);

    public void showTranslation(Translation translation);

    /**
     * Whether the screen shows its list rather than an article.
     */
    public boolean isListScreen();

    /**
     * Opens the word in the given tab; false when the screen cannot.
     */
    public boolean openWord(WordItem item, String tab);
}
