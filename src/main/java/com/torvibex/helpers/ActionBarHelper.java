package com.torvibex.helpers;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Keeps the action bar's busy indicator (background check, running download) and applies it to
 * an activity.
 */
public final class ActionBarHelper
{
	private static boolean busy;

	private ActionBarHelper()
	{
	}

	public static void setActionBarEnabled(Context context, boolean enabled)
	{
		busy = enabled;
		if(context instanceof Activity)
			refreshActionBar((Activity) context);
	}

	public static void refreshActionBar(Activity activity)
	{
		if(activity instanceof AppCompatActivity)
		{
			((AppCompatActivity) activity).setSupportProgressBarIndeterminateVisibility(busy);
			((AppCompatActivity) activity).supportInvalidateOptionsMenu();
		}
	}
}
