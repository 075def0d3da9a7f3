/*
 * Binds the two answer buttons, btn_positive_quiz and btn_negative_quiz, inside the panel_answers
 * view, so that clicks reach the given listener.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.view.View;

import com.jalnovex.dictionary.french.R;

final class AnswerPanel extends ButtonPanel
{
    AnswerPanel(android.view.View.OnClickListener onclicklistener, View view)
    {
        super(onclicklistener, view.findViewById(R.id.panel_answers));
        bindButtons(new int[] {
            R.id.btn_positive_quiz, R.id.btn_negative_quiz
        });
    }
}
