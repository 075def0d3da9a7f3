package com.jalnovex.dictionary.french.pons_games;

import android.view.View;

import com.jalnovex.dictionary.french.R;

/**
 * Restart button of the win screen: runs the activity's new-game action.
 */
final class RestartClickListener implements View.OnClickListener {
    final YouWinFragment fragment;

    RestartClickListener(YouWinFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        fragment.getActivity().findViewById(R.id.action_new_game).performClick();
    }
}
