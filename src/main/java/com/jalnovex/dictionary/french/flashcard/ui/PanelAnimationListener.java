/*
 * Keeps the quiz buttons locked while the panel animation runs, by disabling them at its start and
 * enabling them again at its end.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.view.animation.Animation;

final class PanelAnimationListener
        implements android.view.animation.Animation.AnimationListener
{
    final PanelController controller;

    PanelAnimationListener(PanelController panelcontroller)
    {
        controller = panelcontroller;
    }

    /**
     * This is the only path that enables the buttons again once showState has been given an
     * animation.
     */
    public final void onAnimationEnd(Animation animation)
    {
        PanelController.enableButtons(controller, true);
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
        PanelController.enableButtons(controller, false);
    }
}
