/*
 * Routes content text through the single provider held by BrandingConfig, looking it up again on
 * each call and forwarding to the abstract methods a concrete subclass implements. isEnabled is
 * true only when a provider is registered and it reports that it covers the key. getText,
 * applyText and getTextOf call the provider without a null check, so callers test isEnabled or
 * hasProvider first, as NewsAdapter does.
 */
package com.jalnovex.dictionary.french;

import android.content.Context;
import android.widget.TextView;

import com.evrivo.branding.BrandingConfig;

public abstract class ContentTextProvider
{

	public static boolean isProviderReady()
	{
		return BrandingConfig.getInstance().getContentTextProvider() != null;
	}

	/**
	 * Passes the key and the format arguments unchanged to the provider's formatText; the provider
	 * decides what the arguments mean.
	 */
	public static String getText(ContentTextKey contenttextkey, Object... aobj)
	{
		return BrandingConfig.getInstance().getContentTextProvider().formatText(contenttextkey, aobj);
	}

	public static void applyText(ContentTextKey contenttextkey, TextView textview, Object... aobj)
	{
		BrandingConfig.getInstance().getContentTextProvider().setText(contenttextkey, textview, aobj);
	}

	public abstract void init(Context context);

	public abstract String formatText(ContentTextKey contenttextkey, Object... aobj);

	public abstract void setText(ContentTextKey contenttextkey, TextView textview, Object... aobj);

	public abstract boolean isAvailableFor(ContentTextKey contenttextkey);

	public abstract String getTextFor(ContentTextKey contenttextkey);

	public static boolean hasProvider()
	{
		return BrandingConfig.getInstance().getContentTextProvider() != null;
	}

	public static boolean isEnabled(ContentTextKey contenttextkey)
	{
		boolean flag;
		// A null key counts as not enabled, so the provider is never asked about null.
		if (contenttextkey == null)
		{
			flag = false;
		} else
		{
			ContentTextProvider contenttextprovider = BrandingConfig.getInstance().getContentTextProvider();
			if (contenttextprovider == null || !contenttextprovider.isAvailableFor(contenttextkey))
				flag = false;
			else
				flag = true;
		}
		return flag;
	}

	public static String getTextOf(ContentTextKey contenttextkey)
	{
		return BrandingConfig.getInstance().getContentTextProvider().getTextFor(contenttextkey);
	}
}
