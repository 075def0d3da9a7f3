/*
 * Callback that receives the setup result as a Boolean. Unless the activity is finishing, it
 * reinitialises content from the stored arguments. It refreshes the options menu and content only
 * when that reinitialisation returns true, and re-registers news targeting in either case.
 */
package com.torvibex.dictionary;

import android.os.Bundle;

import com.jalnovex.dictionary.french.Callback;
import com.jalnovex.dictionary.french.NewsTargeting;

final class WordsCallback implements Callback
{
    final WordsActivity activity;
    final Bundle args;

    WordsCallback(WordsActivity p_activity, Bundle args)
    {
        this.activity = p_activity;
        this.args = args;
    }

    @Override
    public final void accept(Object item)
    {
        Boolean hasChanged = (Boolean) item;
        if (!activity.isFinishing()){
            if (WordsActivity.initContent(activity, args, hasChanged)){
                activity.supportInvalidateOptionsMenu();
                activity.refreshContent();
            }
            NewsTargeting.forceReRegister();
        }
    }
}
