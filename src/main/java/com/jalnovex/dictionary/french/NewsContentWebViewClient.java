/*
 * Handles every link in a news article by logging an "OPEN_NEWS_LINK" event with the URL and then
 * starting an ACTION_VIEW intent for it from the fragment; returning true keeps the WebView on the
 * article.
 */
package com.jalnovex.dictionary.french;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvibex.dictionary.LaunchApplication;

public final class NewsContentWebViewClient extends WebViewClient
{
	final NewsContentFragment fragment;

	public NewsContentWebViewClient(NewsContentFragment newscontentfragment)
	{
	    fragment = newscontentfragment;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String s)
	{
		LaunchApplication.getInstance().getEngine().trackEventWithCampaign("OPEN_NEWS_LINK", "NEWS", s);
		fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
		return true;
	}
}
