/*
 * Puts the about_activity layout inside the drawer layout and loads into its web view the HTML
 * that BrandingConfig builds from the "${terms_of_use}" template. It also reports INFO_EULA as the
 * screen's analytics event to the DrawerHost side.
 */
package com.torvibex.dictionary;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.DrawerHost;
import com.jalnovex.dictionary.french.R;
import com.torvibex.ChildDrawerActivity;
import com.evrivo.branding.BrandingConfig;

/**
 * Lists the branding's terms-of-use documents as links, for brandings with more than one.
 */
public class TermsOfUseActivity extends ChildDrawerActivity implements DrawerHost
{
	@Override
	public final AnalyticsEvent currentType()
	{
		return AnalyticsEvent.INFO_EULA;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View drawer = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
		// The about_activity layout is reused here; its translate_web view shows the terms page.
		getLayoutInflater().inflate(R.layout.about_activity, (ViewGroup) drawer.findViewById(R.id.content_frame), true);
		setContentView(drawer);
		WebView webView = (WebView) findViewById(R.id.translate_web);
		String html = BrandingConfig.getInstance().processTermsTemplate(this, "${terms_of_use}");
		webView.loadDataWithBaseURL("about:///", html, "text/html", "UTF-8", null);
		// The drawer is configured after setContentView, once its views are part of the activity.
		configureDrawer(drawer);
	}
}
