/*
 * Runs one second after a correct answer and swaps this game for the win screen. It builds a
 * YouWinFragment carrying the game number and class name and puts it into the game container. It
 * then shows the new-game action again.
 */
package com.jalnovex.dictionary.french.pons_games.profitest;

import android.os.Bundle;
import android.view.View;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.pons_games.YouWinFragment;

final class ShowWinRunnable implements Runnable
{
	final ProfitestFragment fragment;
	
	ShowWinRunnable(ProfitestFragment fragment) {
		this.fragment = fragment;
	}
	
    public final void run() {
        // The fragment may have left its activity during the delay; then nothing is done.
        if (fragment.getActivity() == null) {
            return;
        }
        YouWinFragment fragment2 = new YouWinFragment();
        Bundle args = new Bundle();
        // Number 4 matches this game's slot in gameClasses, whose canonical name is passed along.
        args.putInt("game_number", 4);
        args.putString("gameClass", fragment.gameClasses[4].getCanonicalName());
        fragment2.setArguments(args);
        fragment.getFragmentManager().beginTransaction()
                .replace(R.id.fragment_pons_game, fragment2)
                .commit();
        fragment.getActivity().findViewById(R.id.action_new_game).setVisibility(View.VISIBLE);

    }
}
