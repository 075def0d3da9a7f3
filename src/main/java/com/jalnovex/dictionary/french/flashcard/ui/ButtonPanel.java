/*
 * Base for the quiz's button strips: a subclass passes in its panel view, then calls bindButtons
 * with its button ids, which fills the button array used by setButtonsEnabled. Until bindButtons
 * has run, buttons is null, so setButtonsEnabled must not be called before it.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.view.View;

abstract class ButtonPanel
{
    private View buttons[];
    private android.view.View.OnClickListener clickListener;
    private final View panelView;

    ButtonPanel(android.view.View.OnClickListener onclicklistener, View view)
    {
        clickListener = onclicklistener;
        panelView = view;
    }

    public final void setButtonsEnabled(boolean flag)
    {
        View aview[] = buttons;
        int j = aview.length;
        for(int i = 0; i < j; i++)
        {
            View view = aview[i];
            view.setEnabled(flag);
        }

    }

    /**
     * Takes a View visibility constant, such as 0 for VISIBLE or 8 for GONE, and applies it to the
     * whole panel.
     */
    final void setPanelVisibility(int i)
    {
        panelView.setVisibility(i);
    }

    /**
     * Ids are looked up only inside panelView, not in the whole layout, and each button gets the
     * same shared listener; j and i always advance together.
     */
    final void bindButtons(int... ai)
    {
        buttons = new View[ai.length];
        int j = 0;
        int i = 0;
        for(int k = ai.length; j < k;)
        {
            int l = ai[j];
            buttons[i] = panelView.findViewById(l);
            buttons[i].setOnClickListener(clickListener);
            j++;
            i++;
        }

    }
}
