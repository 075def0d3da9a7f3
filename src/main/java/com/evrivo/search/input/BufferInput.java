/*
 * Clipboard input method: with a full licence it reads the clipboard and sends the trimmed text to
 * ShareActivity as a plain-text ACTION_SEND, and with a demo licence it offers purchase instead.
 * An empty clipboard instead shows a snackbar and registers a BufferPendingAction on the activity,
 * and on the sticky branding path the snackbar also gets a BufferDismissAction; these actions keep
 * a reference to this object.
 */
package com.evrivo.search.input;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;

import com.jalnovex.dictionary.french.DialogHelper;
import com.jalnovex.dictionary.french.R;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.ShareActivity;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.search.SearchMode;
import com.evrivo.widget.Snackbar;

public final class BufferInput implements InputMethod
{
	/**
	 * Package-visible so helper classes such as BufferBuyAction can use it.
	 */
	ActionBarActivity activity;
	/**
	 * Snackbar from the latest empty-clipboard read, replaced each time.
	 */
	Snackbar snackbar;

	public BufferInput(final ActionBarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean isAvailable() {
		// Always offered; the licence check happens in activate.
		return true;
	}

	@Override
	public void activate() {
		if (LaunchApplication.isDemoLicense()) {
			DialogHelper.showYesNoDialog(activity, activity.getString(R.string.buffer_buy_to_use), new BufferBuyAction(this));
		} else {
			handleResult();
		}
	}

	/**
	 * Searches the clipboard text (e.g. what Goggles recognized), or shows a snackbar when the
	 * clipboard is empty.
	 */
	public void handleResult() {
		ClipboardManager mgr = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence seq = mgr.getText();
			
		// Trimming makes whitespace-only clipboard content count as empty.
		String buffer = seq != null ? seq.toString().trim() : null;
		if (buffer == null || buffer.length() == 0) {
			// Sticky branding creates the snackbar with 0 and adds a dismiss action and branded
			// text colour; otherwise it is created with 5000 and neither.
			if (BrandingConfig.getInstance().useStickySnackbar()) {
				snackbar = Snackbar.makeWithResource(activity.findViewById(android.R.id.content),
						0);
				snackbar.setDismissAction(new BufferDismissAction(this))
					.setTextColor2(BrandingConfig.getInstance().getSnackbarTextColor(activity.getResources()))
					.resetTimeout();
			} else {
				snackbar = Snackbar.makeWithResource(activity.findViewById(android.R.id.content),
						5000);
				snackbar.resetTimeout();
			}

			activity.setPendingRunnable(new BufferPendingAction(this));
		} else {
			Intent shareIntent = new Intent(activity, ShareActivity.class)
					.setAction(Intent.ACTION_SEND)
					.putExtra(Intent.EXTRA_TEXT, buffer)
					.setType("text/plain");
			activity.startActivity(shareIntent);
		}
	}

	@Override
	public SearchMode getSearchMode() { return SearchMode.BUFFER; }
}
