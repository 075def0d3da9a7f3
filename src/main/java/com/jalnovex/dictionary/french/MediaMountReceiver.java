/*
 * Reacts to media broadcasts by clearing two caches and then notifying the watcher, so listeners
 * run after the caches are reset.
 */
package com.jalnovex.dictionary.french;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MediaMountReceiver extends BroadcastReceiver {
	final MediaMountWatcher owner;

	MediaMountReceiver(MediaMountWatcher watcher) {
		super();
		owner = watcher;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		StorageVolumes.clearCache();
		DownloadManager.clearFailedCache();
		owner.notifyMediaChanged();
	}
}
