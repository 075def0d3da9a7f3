/*
 * Stand-in for the news component's client (NewsManager) of the maker's news and ads server,
 * which can't be had. It registers nothing remotely: it holds the news items handed to it and,
 * when the host's NewsConfig allows notifications, posts one for the newest unread item.
 */
package com.torvibex.component.news;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class NewsManager
{
	private static final int NOTIFICATION_ID = 0x4e57;
	private static NewsManager instance;
	private final List<NewsItem> items = new ArrayList<NewsItem>();
	private Context context;

	public static synchronized NewsManager getInstance()
	{
		if(instance == null)
			instance = new NewsManager();
		return instance;
	}

	public NewsManager init(Context context)
	{
		this.context = context.getApplicationContext();
		return this;
	}

	public NewsManager with(Context context)
	{
		return init(context);
	}

	public void start(Context context)
	{
		init(context);
		update(context);
	}

	public void register(Context context)
	{
		refresh(context);
	}

	public void refresh(Context context)
	{
		init(context);
		update(context);
	}

	public synchronized void add(NewsItem item)
	{
		items.add(item);
		if(context != null)
			update(context);
	}

	/**
	 * The held items, newest first, as a news cursor (NewsItem.COLUMNS).
	 */
	public synchronized Cursor query(Context context)
	{
		init(context);
		MatrixCursor cursor = new MatrixCursor(NewsItem.COLUMNS);
		List<NewsItem> sorted = new ArrayList<NewsItem>(items);
		java.util.Collections.sort(sorted, new java.util.Comparator<NewsItem>()
		{
			@Override
			public int compare(NewsItem a, NewsItem b)
			{
				return Long.compare(b.getDate(), a.getDate());
			}
		});
		for (NewsItem item : sorted)
			cursor.addRow(new Object[] {item.getId(), item.getTitle(), item.getDate(), item.isRead() ? 1 : 0, item.getContent()});
		return cursor;
	}

	public synchronized void markRead(Context context, NewsItem read)
	{
		for (int i = 0; i < items.size(); i++)
		{
			NewsItem item = items.get(i);
			if (item.getId() == read.getId() && !item.isRead())
				items.set(i, new NewsItem(item.getId(), item.getTitle(), item.getDate(), true, item.getContent()));
		}
		update(context);
	}

	/**
	 * Shows or removes the notification to match the current setting and items.
	 */
	public synchronized void update(Context context)
	{
		init(context);
		NewsConfig config = NewsComponent.instance;
		NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		NewsItem unread = null;
		for(NewsItem item : items)
		{
			if(!item.isRead() && (unread == null || item.getDate() > unread.getDate()))
				unread = item;
		}
		if(manager == null)
			return;
		if(config == null || !config.isNotificationEnabled() || unread == null)
		{
			manager.cancel(NOTIFICATION_ID);
			return;
		}
		DebugLog.logError("NewsManager", "notify " + unread.getId());
		Notification notification = new Notification.Builder(this.context)
				.setSmallIcon(android.R.drawable.stat_notify_more)
				.setContentTitle(config.getConfigValue(ConfigKey.ADS_NOTIFICATION_BANNER_TITLE))
				.setContentText(unread.getTitle())
				.setAutoCancel(true)
				.setContentIntent(config.createPendingIntent(unread, new Bundle()))
				.build();
		manager.notify(NOTIFICATION_ID, notification);
	}
}
