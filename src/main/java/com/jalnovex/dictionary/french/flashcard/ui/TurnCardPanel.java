/*
 * Binds the single turn-card button, btn_turn_card_quiz, inside panel_turn_card to the quiz
 * listener.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.view.View;

import com.jalnovex.dictionary.french.R;

final class TurnCardPanel extends ButtonPanel
{
    TurnCardPanel(android.view.View.OnClickListener onclicklistener, View view)
    {
        super(onclicklistener, view.findViewById(R.id.panel_turn_card));
        bindButtons(new int[] {
            R.id.btn_turn_card_quiz
        });
    }
}
