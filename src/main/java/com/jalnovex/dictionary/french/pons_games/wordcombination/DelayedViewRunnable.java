/*
 * Runnable that holds one view and passes it to the fragment's revealView when run, so the reveal
 * can be posted to happen later.
 */
package com.jalnovex.dictionary.french.pons_games.wordcombination;

import android.view.View;

final class DelayedViewRunnable implements Runnable
{
    final WordcombinatorFragment f;

    DelayedViewRunnable(WordcombinatorFragment wordcombinatorFragment, View view)
    {
        super();
        f = wordcombinatorFragment;
        v = view;
    }

    public final void run()
    {
        f.revealView(v);
    }

    View v;
}
