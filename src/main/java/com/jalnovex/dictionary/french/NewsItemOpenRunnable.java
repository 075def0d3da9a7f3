/*
 * Delivers one news item to the fragment's click listener, reading that listener when run rather
 * than at construction.
 */
package com.jalnovex.dictionary.french;

import com.torvibex.component.news.NewsItem;

final class NewsItemOpenRunnable implements Runnable
{
	final NewsFragment fragment;
	final NewsItem news;

	NewsItemOpenRunnable(NewsFragment newsfragment, NewsItem newsitem)
	{
	    fragment = newsfragment;
	    news = newsitem;
	}

	@Override
	public final void run()
	{
		fragment.newsItemListener.onItemClick(news);
	}
}
