/*
 * Stops the news fragment's pull-to-refresh indicator when run, and does nothing if the fragment
 * has no refresh layout at that moment.
 */
package com.jalnovex.dictionary.french;

final class HideRefreshRunnable implements Runnable
{
	final NewsFragment fragment;

	HideRefreshRunnable(NewsFragment newsfragment)
	{
	    fragment = newsfragment;
	}

	@Override
	public final void run()
	{
		if(fragment.swipeRefreshLayout != null)
			fragment.swipeRefreshLayout.setRefreshing(false);
	}
}
