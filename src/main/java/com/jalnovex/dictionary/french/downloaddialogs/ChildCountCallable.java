/*
 * Sums the child counts of the R.id.content group inside every item view held by the
 * PostActionRunnable's owner. For example, two items with 3 and 0 children give 3.
 * PostActionRunnable calls countChildViews directly, and call() returns the same count as a
 * Callable.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.view.View;
import android.view.ViewGroup;

import com.jalnovex.dictionary.french.R;

import java.util.Iterator;
import java.util.concurrent.Callable;

final class ChildCountCallable
    implements Callable
{
    final PostActionRunnable owner;

    ChildCountCallable(PostActionRunnable postactionrunnable)
    {
        owner = postactionrunnable;
    }

    public final Integer countChildViews()
    {
        int c = 0;
        View itemView;

        for (Iterator iterator = owner.owner.itemViews.iterator();
             iterator.hasNext();
             c += ((ViewGroup)(itemView).findViewById(R.id.content)).getChildCount())
        {
            itemView = (View) iterator.next();
        }

        return c;
    }

    @Override
    public final Object call()
        throws Exception
    {
        return countChildViews();
    }
}
