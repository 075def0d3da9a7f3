/*
 * Re-enables the solution button after a wrong answer and, if the fragment is still attached to an
 * activity, shows the new-game action again.
 */
package com.jalnovex.dictionary.french.pons_games.profitest;

import android.view.View;

import com.jalnovex.dictionary.french.R;

final class EnableSolutionRunnable implements Runnable
{
	final ProfitestFragment fragment;
	
	EnableSolutionRunnable(ProfitestFragment fragment)
	{
		this.fragment = fragment;
	}
	
    public final void run()
    {
        fragment.solutionButton.setEnabled(true);
        // The button is enabled before this check, so it happens even after detaching.
        if (fragment.getActivity() == null)
        {
            return;
        }
        View view = fragment.getActivity().findViewById(R.id.action_new_game);
        view.setVisibility(View.VISIBLE);
    }
}
