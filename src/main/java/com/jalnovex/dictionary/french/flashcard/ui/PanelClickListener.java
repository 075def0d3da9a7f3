/*
 * Wraps the quiz click listener: it first forwards the click, then disables every panel button, so
 * one tap cannot be handled twice.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.view.View;

final class PanelClickListener
        implements View.OnClickListener
{
    final PanelController controller;
    final View.OnClickListener listener;

    PanelClickListener(PanelController panelcontroller, View.OnClickListener onclicklistener)
    {
        controller = panelcontroller;
        listener = onclicklistener;
    }

    public final void onClick(View view)
    {
        listener.onClick(view);
        PanelController.enableButtons(controller, false);
    }
}
