/*
 * Content observer that, on any change notification, calls a static helper on the fragment and
 * then refreshes the fragment's content. The flag argument is ignored.
 */
package com.torvibex.dictionary;

import android.database.ContentObserver;
import android.os.Handler;

final class WordsContentObserver extends ContentObserver
{
    final WordsFragment fragment;

    WordsContentObserver(WordsFragment p_fragment, Handler handler)     {
        super(handler);
        fragment = p_fragment;
    }

    @Override
    public final void onChange(boolean flag)
    {
        WordsFragment.access$2900(fragment);
        fragment.refreshContent();
    }


}
