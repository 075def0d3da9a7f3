/*
 * Handles the restart button shown after the solution is revealed. It limits the answer field to
 * 20 characters and triggers the activity's new-game action view. It then toggles the soft
 * keyboard and returns focus to the field.
 */
package com.jalnovex.dictionary.french.pons_games.profitest;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalnovex.dictionary.french.R;

final class RestartClickListener implements View.OnClickListener {
    final ProfitestFragment fragment;

    RestartClickListener(ProfitestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(20);
        // setFilters replaces any earlier filters on the field rather than adding to them.
        fragment.answerField.setFilters(FilterArray);
        // performClick runs whatever click handler the activity attached to the action_new_game
        // view.
        fragment.getActivity().findViewById(R.id.action_new_game)
                .performClick();
        InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so the
        // outcome depends on the current keyboard state.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
        fragment.answerField.requestFocus();
    }
}
