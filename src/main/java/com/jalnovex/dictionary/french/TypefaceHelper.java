/*
 * Applies typefaces to TextViews only when no content text provider was registered at the time
 * this class loaded; otherwise both setters do nothing.
 */
package com.jalnovex.dictionary.french;

import android.graphics.Typeface;
import android.widget.TextView;

public final class TypefaceHelper
{
	private static boolean canApplyTypeface;

	public static void setTypeface(TextView textview, Typeface typeface)
	{
		if (canApplyTypeface)
			textview.setTypeface(typeface);
	}

	public static void setTypefaceStyle(TextView textview, Typeface typeface, int i)
	{
		if (canApplyTypeface)
			textview.setTypeface(typeface, i);
	}

	/**
	 * Runs once, when the class loads, so a provider registered later does not change the choice.
	 */
	static 
	{
		boolean flag;
		if (!ContentTextProvider.isProviderReady())
			flag = true;
		else
			flag = false;
		canApplyTypeface = flag;
	}
}
