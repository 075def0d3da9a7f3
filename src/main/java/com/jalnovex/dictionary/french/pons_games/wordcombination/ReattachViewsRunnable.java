/*
 * Runnable that adds the saved views back into boardLayout, lays them out for the given
 * configuration and shows the restart button.
 */
package com.jalnovex.dictionary.french.pons_games.wordcombination;

import android.content.res.Configuration;
import android.view.View;

final class ReattachViewsRunnable
    implements Runnable
{

    ReattachViewsRunnable(WordcombinatorFragment wordcombinatorfragment, Configuration config)
    {
        super();
        f = wordcombinatorfragment;
        configuration = config;
    }

    public final void run()
    {
        // Each word view is added just before the paired view at the same index, so pairedViews
        // needs at least as many entries as wordViews.
        for(int i = 0; i < f.wordViews.size(); i++)
        {
            f.boardLayout.addView((View)f.wordViews.get(i));
            f.boardLayout.addView((View)f.pairedViews.get(i));
        }

        for(int j = 0; j < f.remainingViews.size(); j++)
            f.boardLayout.addView((View)f.remainingViews.get(j));

        // updateLayout runs only once every view is back in boardLayout.
        f.updateLayout(configuration);
        f.restartButton.setVisibility(0);
    }

    final WordcombinatorFragment f;
    final Configuration configuration;
}
