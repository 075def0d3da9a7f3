/*
 * Click listener that forwards a tap to the activity's new-game action view through performClick,
 * so both routes run that action's own click handling.
 */
package com.jalnovex.dictionary.french.pons_games.wordcombination;

import android.view.View;

import com.jalnovex.dictionary.french.R;

final class NewGameClickListener implements View.OnClickListener
{
    final WordcombinatorFragment f;

    NewGameClickListener(WordcombinatorFragment wordcombinatorFragment)
    {
        super();
        f = wordcombinatorFragment;
    }

    public final void onClick(View view)
    {
        f.gameActivity.findViewById(R.id.action_new_game).performClick();
    }
}
