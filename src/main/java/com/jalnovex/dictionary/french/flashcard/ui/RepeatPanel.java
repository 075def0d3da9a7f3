/*
 * Binds the single repeat button, btn_repeat_quiz, inside panel_repeat to the quiz listener.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.view.View;

import com.jalnovex.dictionary.french.R;

final class RepeatPanel extends ButtonPanel
{
    RepeatPanel(android.view.View.OnClickListener onclicklistener, View view)
    {
        super(onclicklistener, view.findViewById(R.id.panel_repeat));
        bindButtons(new int[] {
            R.id.btn_repeat_quiz
        });
    }
}
