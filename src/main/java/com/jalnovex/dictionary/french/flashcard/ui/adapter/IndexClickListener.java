/*
 * Callback that receives the Integer tag of a clicked card box row from TagClickListener.
 */
package com.jalnovex.dictionary.french.flashcard.ui.adapter;

public interface IndexClickListener
{

    public abstract void onItemSelected(Integer integer);
}
