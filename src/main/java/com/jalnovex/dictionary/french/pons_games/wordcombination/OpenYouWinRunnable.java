/*
 * Runnable that swaps the game container's fragment for a YouWinFragment and shows the new-game
 * action again.
 */
package com.jalnovex.dictionary.french.pons_games.wordcombination;

import android.os.Bundle;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.pons_games.YouWinFragment;

final class OpenYouWinRunnable implements Runnable
{
    final WordcombinatorFragment f;

    OpenYouWinRunnable(WordcombinatorFragment wordcombinatorFragment)
    {
        super();
        f = wordcombinatorFragment;
    }

    public final void run()
    {
        YouWinFragment youwinfragment = new YouWinFragment();
        Bundle bundle = new Bundle();
        // The arguments carry game number 1 and the canonical class name taken from index 1 of the
        // fragment's gameClasses array.
        bundle.putInt("game_number", 1);
        bundle.putString("gameClass", f.gameClasses[1].getCanonicalName());
        youwinfragment.setArguments(bundle);
        // replace removes whatever fragment occupies fragment_pons_game; commit schedules the swap
        // rather than running it at once.
        f.getFragmentManager().beginTransaction().replace(R.id.fragment_pons_game, youwinfragment).commit();
        f.gameActivity.findViewById(R.id.action_new_game).setVisibility(0);
    }
}
