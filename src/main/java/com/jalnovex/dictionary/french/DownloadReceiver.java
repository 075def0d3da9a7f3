package com.jalnovex.dictionary.french;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes every broadcast it receives to onStatusBroadcast, with no filtering of its own.
 */
final class DownloadReceiver extends BroadcastReceiver
{
	final DownloadManager manager;

	DownloadReceiver(final DownloadManager downloadmanager)
	{
	    manager = downloadmanager;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		DownloadManager.onStatusBroadcast(manager, intent);
	}
}
