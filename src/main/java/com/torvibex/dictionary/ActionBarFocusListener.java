/*
 * Swaps the action bar background of the fragment's activity as the watched view gains or loses
 * focus. While the view has focus it uses the edit_interactive drawable; otherwise it uses a plain
 * colour.
 */
package com.torvibex.dictionary;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.jalnovex.dictionary.french.R;

final class ActionBarFocusListener implements View.OnFocusChangeListener {
    final WordsFragmentDictionary fragment;

    ActionBarFocusListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.fragment.wordsActivity.getSupportActionBar().setBackgroundDrawable(this.fragment.getResources().getDrawable(R.drawable.edit_interactive));
        } else {
            // A new ColorDrawable is built from action_bar_background on each loss of focus.
            this.fragment.wordsActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(this.fragment.getResources().getColor(R.color.action_bar_background)));
        }
    }
}
