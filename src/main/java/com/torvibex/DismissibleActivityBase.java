/*
 * Base activity for transient toast-like windows. Static state shared by all instances tracks live
 * toast activities and, per toast id, a ToastRecord with its callback and show count. A caller
 * first gets an id from createToastId, then may attach a callback with setToastCallback, then
 * launches through startToast, which finishes earlier toasts. onCreate reads the id, message,
 * context and duration from the intent, and a click finishes the window and reports the id and
 * context to the callback.
 */
package com.torvibex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DismissibleActivityBase extends Activity implements View.OnClickListener {
	/**
	 * Weak references to every constructed instance, so startToast can finish them without keeping
	 * them alive; guarded by its own monitor.
	 */
	static final List activities = new ArrayList();
	/**
	 * Maps toast id to its ToastRecord; an id must be created here before it can be shown or given
	 * a callback.
	 */
	protected static final Map toastRecords = new HashMap();
	/**
	 * Counter for new ids, read and advanced only inside the toastRecords lock.
	 */
	private static int nextToastId = 0;
	protected int toastId;
	protected String message;
	protected int duration;
	protected Serializable extraContext = null;

	public DismissibleActivityBase() {
		synchronized(activities) {
			// Each instance registers itself when constructed, so a later startToast can find and
			// finish it.
			activities.add(new WeakReference(this));
		}
	}

	public static int createToastId() {
		synchronized(toastRecords) {
			// Post-increment hands out 0, 1, 2, ... and the record is stored under the same lock,
			// so two callers never share an id.
			final int toastId = nextToastId++;

			toastRecords.put(toastId, new ToastRecord());

			return toastId;
		}
	}

	public static void setToastCallback(int toastId, ResultCallback callback) {
		synchronized(toastRecords) {
			if (!toastRecords.containsKey(toastId)) {
				// Fails fast when the id was not made by createToastId.
				throw new RuntimeException("Clickable toast id not found.");
			}

			final ToastRecord record = (ToastRecord) toastRecords.get(toastId);

			// Held weakly: the toast does not keep the caller alive, and getCallback returns null
			// once it is collected.
			record.callback = new WeakReference(callback);
		}
	}

	protected static void startToast(final Context context, final Intent intent, int toastId, String message, Serializable extraContext) {
		intent.putExtra("EXTRA_STRING", message);
		intent.putExtra("EXTRA_TOAST_ID", toastId);

		if (extraContext != null) {
			intent.putExtra("EXTRA_CONTEXT", extraContext);
		}

		// Starts each toast in its own new task so it can be shown from any context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

		// Finish all previously shown toasts.
		synchronized(activities) {
			// Finishes every still-live earlier toast, then empties the list, so only the toast
			// started below remains.
			for (Object current : activities) {
				final WeakReference reference = (WeakReference) current;
				final DismissibleActivityBase value = (DismissibleActivityBase) reference.get();

				if (value == null)
					continue;

				value.finish();
			}

			activities.clear();
		}

		// The new activity is launched only after the list is cleared and registers itself when
		// constructed.
		context.startActivity(intent);
	}

	/**
	 * Counts one show of the current id and reports whether it was among the first two; onCreate
	 * calls it on every start, even when EXTRA_DURATION is set.
	 */
	private boolean hasInitialShowsLeft() {
		synchronized(toastRecords) {
			if (!toastRecords.containsKey(toastId)) {
				throw new RuntimeException("Clickable toast id not found.");
			}

			final ToastRecord record = (ToastRecord) toastRecords.get(toastId);

			// shownCount 0 and 1 give true (first two shows get 4000 ms); from 2 on it gives false
			// (2000 ms).
			return record.shownCount++ < 2;
		}
	}

	/**
	 * Returns the stored callback, or null when none was set or it has been collected.
	 */
	protected final ResultCallback getCallback() {
		synchronized(toastRecords) {
			final ToastRecord record = (ToastRecord) toastRecords.get(toastId);
			final WeakReference reference = record.callback;

			return reference != null ? (ResultCallback) reference.get() : null;
		}
	}

	@Override
	public void onClick(View v) {
		// Read before finish so the callback is fetched while this toast is still current.
		final ResultCallback callback = getCallback();

		finish();

		if (callback != null) {
			callback.onResult(toastId, extraContext);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();

		toastId = intent.getIntExtra("EXTRA_TOAST_ID", -1);

		// An unknown id (the default is -1 when no extra is present) means there is no record to
		// show, so the app's launch activity is started in a fresh task and this one closes.
		if (!toastRecords.containsKey(toastId)) {
			final Intent launcherIntent = getPackageManager().getLaunchIntentForPackage(this.getPackageName());

			startActivity(launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			finish();

			return;
		}

		message = intent.getStringExtra("EXTRA_STRING");

		if (intent.hasExtra("EXTRA_CONTEXT")) {
			extraContext = intent.getSerializableExtra("EXTRA_CONTEXT");
		}

		// Give the first few toasts some extra-time.
		duration = intent.getIntExtra("EXTRA_DURATION",
				hasInitialShowsLeft() ? 4000 : 2000);
	}
}
