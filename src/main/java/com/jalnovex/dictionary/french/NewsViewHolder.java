/*
 * Holds the date and title views of one inflated news row, looked up once, plus the adapter that
 * built it and the item last bound; NewsAdapter stores the holder in the row's tag so later
 * rebinds can reuse it.
 */
package com.jalnovex.dictionary.french;

import android.view.View;
import android.widget.TextView;

import com.torvibex.component.news.NewsItem;

final class NewsViewHolder
{
	final NewsAdapter adapter;
	public final TextView dateView;
	private NewsItem item;
	public final View root;
	public final TextView titleView;

	public NewsViewHolder(NewsAdapter newsadapter, View view)
	{
	    adapter = newsadapter;
	    root = view;
	    dateView = (TextView)view.findViewById(R.id.item_news_date);
	    titleView = (TextView)view.findViewById(R.id.item_news_title);
	}

	public final NewsItem getItem()
	{
	    return item;
	}

	public final void setItem(NewsItem newsitem)
	{
	    item = newsitem;
	}
}
