/*
 * Runnable that shows the restart button and the activity's new-game action view, catching and
 * ignoring any exception either step throws.
 */
package com.jalnovex.dictionary.french.pons_games.wordcombination;

import com.jalnovex.dictionary.french.R;

final class ShowButtonsRunnable implements Runnable
{
    final WordcombinatorFragment f;

    ShowButtonsRunnable(WordcombinatorFragment wordcombinatorFragment)
    {
        super();
        f = wordcombinatorFragment;
    }

    public final void run()
    {
        try
        {
            f.restartButton.setVisibility(0);
            f.gameActivity.findViewById(R.id.action_new_game).setVisibility(0);
            return;
        }
        catch (Exception exception) { }
    }
}
