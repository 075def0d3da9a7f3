/*
 * Opens a clicked news item in the activity's content fragment when one exists; otherwise it
 * starts NewsContentActivity, which receives the item under "news_item_to_show".
 */
package com.jalnovex.dictionary.french;

import android.content.Intent;

import com.torvibex.component.news.NewsItem;

final class NewsActivityListener implements NewsItemClickListener
{
	final NewsActivity activity;

	NewsActivityListener(NewsActivity newsactivity)
	{
		activity = newsactivity;
	}

	@Override
	public final void onItemClick(NewsItem newsitem)
	{
		if(activity.contentFragment != null)
		{
			activity.contentFragment.showNewsItem(newsitem);
		} else
		{
			Intent intent = (new Intent(activity, NewsContentActivity.class)).putExtra("news_item_to_show", newsitem);
			activity.startActivity(intent);
		}
	}
}
