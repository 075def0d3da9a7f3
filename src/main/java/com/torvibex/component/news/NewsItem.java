package com.torvibex.component.news;

import android.database.Cursor;

import java.io.Serializable;

/**
 * One news entry, read from a row of the news cursor. It also travels as an intent extra.
 */
public final class NewsItem implements Serializable
{
	/**
	 * The columns of a news cursor, in this order.
	 */
	public static final String[] COLUMNS = {"_id", "title", "date", "read", "content"};
	private final long id;
	private final String title;
	private final long date;
	private final boolean read;
	private final String content;

	public NewsItem(long id, String title, long date, boolean read, String content)
	{
		this.id = id;
		this.title = title;
		this.date = date;
		this.read = read;
		this.content = content;
	}

	public static NewsItem fromCursor(Cursor cursor)
	{
		return new NewsItem(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
				cursor.getString(cursor.getColumnIndexOrThrow("title")),
				cursor.getLong(cursor.getColumnIndexOrThrow("date")),
				cursor.getInt(cursor.getColumnIndexOrThrow("read")) != 0,
				cursor.getString(cursor.getColumnIndexOrThrow("content")));
	}

	public final long getId()
	{
		return id;
	}

	public final String getTitle()
	{
		return title;
	}

	public final long getDate()
	{
		return date;
	}

	public final boolean isRead()
	{
		return read;
	}

	public final String getContent()
	{
		return content;
	}
}
