/*
 * Callback for a tap on a single news item in a list.
 */
package com.jalnovex.dictionary.french;

import com.torvibex.component.news.NewsItem;

public interface NewsItemClickListener
{
    public abstract void onItemClick(NewsItem newsitem);
}
