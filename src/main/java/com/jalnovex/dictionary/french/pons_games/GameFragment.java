/*
 * Base fragment for the games that keeps its host as a GameActivity once attached; any other host
 * makes the cast fail.
 */
package com.jalnovex.dictionary.french.pons_games;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class GameFragment extends Fragment {
    public GameActivity gameActivity;

    public GameFragment() {
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.gameActivity = (GameActivity) activity;
    }
}
