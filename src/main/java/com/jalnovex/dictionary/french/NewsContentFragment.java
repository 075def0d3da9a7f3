/*
 * Renders one news item in a WebView. The item comes from showNewsItem or from the arguments, and
 * it is kept in shown so it can still be drawn when the view is created after the call.
 */
package com.jalnovex.dictionary.french;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torvibex.component.news.NewsItem;

/**
 * The text of one news item; its links open outside the app.
 */
public class NewsContentFragment extends Fragment {
    private WebView webView;
    private NewsItem shown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.setWebViewClient(new NewsContentWebViewClient(this));
        // An item given through showNewsItem takes precedence over the one in the arguments.
        NewsItem item = shown != null ? shown
                : getArguments() == null ? null : (NewsItem) getArguments().getSerializable("news_item_to_show");
        if (item != null) {
            showNewsItem(item);
        }
        return webView;
    }

    /**
     * May be called before the view exists; in that case it only stores the item, and onCreateView
     * draws it later.
     */
    void showNewsItem(NewsItem item) {
        shown = item;
        if (webView != null) {
            // The title is HTML-escaped, but the content is inserted as HTML without change.
            webView.loadDataWithBaseURL(null, "<h3>" + android.text.TextUtils.htmlEncode(item.getTitle()) + "</h3>" + item.getContent(),
                    "text/html", "UTF-8", null);
        }
    }
}
