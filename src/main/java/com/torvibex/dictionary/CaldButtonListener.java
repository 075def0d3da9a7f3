/*
 * Click handler that resets navigation and refreshes the list when the fragment's navigation state
 * has a path; otherwise the click does nothing.
 */
package com.torvibex.dictionary;

import android.view.View;

final class CaldButtonListener implements View.OnClickListener
{
    final WordsFragmentCald fragment;

    CaldButtonListener(WordsFragmentCald p_fragment) 
    {
        fragment = p_fragment;
    }

    @Override
    public final void onClick(View view) 
    {
        if (fragment.navState.hasPath()) 
        {
            fragment.resetNavigation();
            fragment.updateList();
        }
    }
}
