/*
 * Asks the news fragment to refresh its news when run.
 */
package com.jalnovex.dictionary.french;

final class NewsRefreshRunnable implements Runnable
{
	final NewsFragment fragment;

	NewsRefreshRunnable(NewsFragment newsfragment)
	{
	    fragment = newsfragment;
	}

	@Override
	public final void run()
	{
		fragment.refreshNews();
	}
}
