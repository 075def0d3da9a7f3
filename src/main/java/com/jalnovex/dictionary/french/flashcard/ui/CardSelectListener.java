/*
 * Callback that receives the CardBox a user picked from the flashcard box list.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import com.jalnovex.dictionary.french.flashcard.model.CardBox;

public interface CardSelectListener
{

    public abstract void onCardSelected(CardBox cardbox);
}
