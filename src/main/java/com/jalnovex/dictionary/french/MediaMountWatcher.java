/*
 * Process-wide singleton that registers one receiver for media mount, removal and unmount
 * broadcasts with a file scheme, and forwards each broadcast to every registered
 * MediaChangeListener.
 */
package com.jalnovex.dictionary.french;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.torvibex.dictionary.LaunchApplication;

import java.util.HashSet;
import java.util.Iterator;

public final class MediaMountWatcher {
	/**
	 * Because this is a set, adding the same listener twice has no effect and the call order is
	 * unspecified.
	 */
	private HashSet listeners;
	private static MediaMountWatcher instance;
	private BroadcastReceiver receiver;

	private MediaMountWatcher() {
		listeners = new HashSet(2);
	}

	/**
	 * Created on the first call.
	 */
	public final static MediaMountWatcher getInstance() {
		if (instance == null)
			instance = new MediaMountWatcher();
		return instance;
	}

	public final void addListener(MediaChangeListener listener) {
		listeners.add(listener);
	}

	public final void register() {
		// Unregisters any earlier receiver first, so repeated calls leave exactly one
		// registration.
		if (receiver != null) {
			LaunchApplication.getInstance().unregisterReceiver(receiver);
			receiver = null;
		}
		IntentFilter filter = new IntentFilter();
		// Media broadcasts carry a file URI for the volume, so without this scheme the filter
		// would match none of them.
		filter.addDataScheme("file");
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		receiver = new MediaMountReceiver(this);
		LaunchApplication.getInstance().registerReceiver(receiver, filter);
	}

	public final void removeListener(MediaChangeListener listener) {
		listeners.remove(listener);
	}

	final void notifyMediaChanged() {
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			((MediaChangeListener) iterator.next()).onMediaChanged();
		}
	}
}
