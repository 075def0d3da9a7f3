/*
 * Feeds a news list view from a Cursor, building a NewsItem from the current row for each
 * position. Each row shows the title and a locale-formatted date, a read or unread style, and a
 * background that marks the selected item, matched by id. A NewsViewHolder kept in the row's tag
 * carries the looked-up views from one reuse to the next.
 */
package com.jalnovex.dictionary.french;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvibex.component.news.NewsItem;
import com.evrivo.core.CoreUtils;

import java.text.DateFormat;
import java.util.Date;

public final class NewsAdapter extends BaseAdapter
{
	final NewsFragment fragment;
	private Context context;
	/**
	 * The adapter owns this cursor: setCursor closes the previous one, and getCount needs it to be
	 * non-null.
	 */
	private Cursor cursor;
	private DateFormat dateFormat;
	private NewsItem selectedItem;

	public NewsAdapter(NewsFragment newsfragment, Context context1, Cursor cursor1)
	{
	    fragment = newsfragment;
	    cursor = cursor1;
	    context = context1;
	    dateFormat = android.text.format.DateFormat.getDateFormat(context);
	}

	public final NewsItem getSelectedItem()
	{
	    return selectedItem;
	}

	public final void setCursor(Cursor cursor1)
	{
		if(cursor != null)
			cursor.close();
		cursor = cursor1;
		notifyDataSetChanged();
	}

	public final void setSelectedItem(NewsItem newsitem)
	{
		selectedItem = newsitem;
	}

	@Override
	public final int getCount()
	{
		return cursor.getCount();
	}

	@Override
	public final Object getItem(int i)
	{
		// Returns null when the cursor cannot move to the position, such as one past the last row.
		NewsItem newsitem = null;
		if (cursor.moveToPosition(i))
			newsitem = NewsItem.fromCursor(cursor);
		return newsitem;
	}

	@Override
	public final long getItemId(int i)
	{
		return ((NewsItem)getItem(i)).getId();
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		NewsViewHolder newsviewholder;
		if(view == null)
		{
			View view1 = LayoutInflater.from(context).inflate(R.layout.mnews_item, null);
			newsviewholder = new NewsViewHolder(this, view1);
		} else
		{
			// A reused row brings along the holder that an earlier call stored in its tag.
			newsviewholder = (NewsViewHolder)view.getTag();
		}
		NewsItem newsitem = (NewsItem)getItem(i);
		boolean flag;
		if(selectedItem != null && selectedItem.getId() == newsitem.getId())
			flag = true;
		else
			flag = false;
		newsviewholder.titleView.setText(newsitem.getTitle());
		newsviewholder.dateView.setText(dateFormat.format(new Date(newsitem.getDate())));
		boolean flag1 = newsitem.isRead();
		// When a provider covers NEWS_ITEM, it styles both views from the read flag; otherwise
		// unread items get style 1 (bold) and read ones style 0 (normal).
		if (ContentTextProvider.isEnabled(ContentTextKey.NEWS_ITEM))
		{
			ContentTextProvider.applyText(ContentTextKey.NEWS_ITEM, newsviewholder.dateView, new Object[] {
				Boolean.valueOf(flag1)
			});
			ContentTextProvider.applyText(ContentTextKey.NEWS_ITEM, newsviewholder.titleView, new Object[] {
				Boolean.valueOf(flag1)
			});
		} else
		{
			TextView textview = newsviewholder.dateView;
			int j;
			TextView textview1;
			int k;
			android.graphics.Typeface typeface;
			if(flag1)
				j = 0;
			else
				j = 1;
			TypefaceHelper.setTypefaceStyle(textview, null, j);
			textview1 = newsviewholder.titleView;
			k = 0;
			typeface = null;
			if(!flag1)
				k = 1;
			TypefaceHelper.setTypefaceStyle(textview1, typeface, k);
		}
		// Selection takes precedence over read state: a selected item that is read gets the
		// selection color, and an unselected item that is unread stays transparent.
		int l;
		if(flag)
			l = R.color.item_news_sel_color;
		else
		if(flag1)
			l = R.color.item_news_read_color;
		else
			l = android.R.color.transparent;
		Drawable drawable = CoreUtils.getDefaultDrawable(newsviewholder.adapter.context, newsviewholder.adapter.context.getResources().getColor(l));
		newsviewholder.root.setBackgroundDrawable(drawable);
		newsviewholder.setItem(newsitem);
		newsviewholder.root.setTag(newsviewholder);
		return newsviewholder.root;
	}
}
