/*
 * Shows the button strip that matches the quiz card's state, from a shared container holding the
 * turn-card, answer and repeat panels. Each panel binds a PanelClickListener, which disables all
 * buttons after any click. They are enabled again either at once by showState or, when an
 * animation is given, by PanelAnimationListener when that animation ends.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.view.View;
import android.view.animation.Animation;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.flashcard.quiz.CardState;

final class PanelController
{
    private android.view.animation.Animation.AnimationListener animationListener;
    private final AnswerPanel answerPanel;
    private android.view.View.OnClickListener clickListener;
    private final View panelView;
    private final RepeatPanel repeatPanel;
    private final TurnCardPanel turnCardPanel;

    PanelController(android.view.View.OnClickListener onclicklistener, View view)
    {
        // The wrapping listeners are created before the panels, because each panel binds its
        // buttons to clickListener in its constructor.
        animationListener = new PanelAnimationListener(this);
        clickListener = new PanelClickListener(this, onclicklistener);
        panelView = view.findViewById(R.id.panels_with_buttons);
        answerPanel = new AnswerPanel(clickListener, view);
        turnCardPanel = new TurnCardPanel(clickListener, view);
        repeatPanel = new RepeatPanel(clickListener, view);
    }

    // Lets the panel listeners reach the private toggle
    static void enableButtons(PanelController panelcontroller, boolean flag)
    {
        panelcontroller.setButtonsEnabled(flag);
    }

    private void setButtonsEnabled(boolean flag)
    {
        answerPanel.setButtonsEnabled(flag);
        turnCardPanel.setButtonsEnabled(flag);
        repeatPanel.setButtonsEnabled(flag);
    }

    public final View getPanelView()
    {
        return panelView;
    }

    public final void showState(CardState cardstate)
    {
        showState(cardstate, null);
    }

    /**
     * The container is always made visible. Without an animation the buttons are enabled at once;
     * with one, they stay locked until it ends.
     */
    public final void showState(CardState cardstate, Animation animation)
    {
        panelView.setVisibility(0);
        if(animation != null)
        {
            animation.setAnimationListener(animationListener);
            panelView.startAnimation(animation);
        } else
        {
            setButtonsEnabled(true);
        }
        switch(cardstate)
        {
        // WAIT_FOR_SHOW hides all three panels. Each other state shows exactly one panel: turn
        // card on the front side, answers on the back side, repeat when complete.
        case WAIT_FOR_SHOW:
            turnCardPanel.setPanelVisibility(8);
            answerPanel.setPanelVisibility(8);
            repeatPanel.setPanelVisibility(8);
            return;

        case SHOWING_FRONT_SIDE:
            turnCardPanel.setPanelVisibility(0);
            answerPanel.setPanelVisibility(8);
            repeatPanel.setPanelVisibility(8);
            return;

        case SHOWING_BACK_SIDE:
            turnCardPanel.setPanelVisibility(8);
            answerPanel.setPanelVisibility(0);
            repeatPanel.setPanelVisibility(8);
            return;

        case COMPLETE:
            turnCardPanel.setPanelVisibility(8);
            answerPanel.setPanelVisibility(8);
            repeatPanel.setPanelVisibility(0);
            break;
        }
    }
}
