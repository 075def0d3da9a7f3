package com.torvibex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evrivo.branding.BrandingConfig;
import com.evrivo.widget.Snackbar;

import java.io.Serializable;

/**
 * Toast variant that shows a Snackbar over a transparent full-screen activity. show attaches the
 * callback and launches through startToast; onCreate builds the Snackbar with the base message and
 * duration, adds an optional action button, and shows it after a short delay. A dismissal later
 * finishes the activity and may fire the callback.
 */
public class DismissibleSnackbar extends DismissibleActivityBase {
	Snackbar snackbar;

	/**
	 * Requires toastId to come from createToastId, or setToastCallback throws before anything is
	 * shown.
	 */
	public static void show(Context context, int toastId, String message, String action, Serializable extraContext, ResultCallback callback) {
		final Intent intent = new Intent(context, DismissibleSnackbar.class);

		// Empty or null action text means no action button is added.
		if (!TextUtils.isEmpty(action)) {
			intent.putExtra("EXTRA_ACTION", action);
		}

		setToastCallback(toastId, callback);

		startToast(context, intent, toastId, message, extraContext);
	}

	@Override
	public void onClick(View v) {
		// Action button click: only drops the Snackbar reference, so later taps on the background
		// no longer re-show it; any callback comes from the dismiss handling.
		snackbar = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Nothing to show when the base class already redirected for an unknown id.
		if (!toastRecords.containsKey(toastId)) {
			return;
		}

		final Intent intent = getIntent();
		final FrameLayout frameLayout = new FrameLayout(this);

		frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		frameLayout.setBackgroundResource(android.R.color.transparent);
		// Taps on the transparent background re-show the Snackbar for the long duration while it
		// is still referenced.
		frameLayout.setOnClickListener(new SnackbarClickListener(this));

		setContentView(frameLayout);

		// The dismiss callback finishes this activity and may report the result.
		snackbar = Snackbar.make(frameLayout, message, duration).setCallback(new SnackbarDismissCallback(this));

		// The action button and its text colour are set only when show passed an action.
		if (intent.hasExtra("EXTRA_ACTION")) {
			snackbar
				.setTextColor2(BrandingConfig.getInstance().getSnackbarTextColor(getResources()))
				.setAction(intent.getStringExtra("EXTRA_ACTION"), this);
		}

		// 100 ms later the Snackbar's timeout is reset through SnackbarShowRunnable.
		frameLayout.postDelayed(new SnackbarShowRunnable(this), 100L);
	}
}
