/*
 * Builds a cancelable confirmation dialog from the clear_statistics_spelling layout. Its yes
 * button hands the activity, list view and arrows string to a DeleteDictionaryListener, and its no
 * button only dismisses.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public final class ClearStatisticsDialog extends Dialog {

	public ClearStatisticsDialog(Activity a, ListView lv, String arrows) {
		super(a, R.style.ContainerDialogTheme);
		setCancelable(true);
		// Back still cancels, but a stray touch outside the window does not, so the user has to
		// choose yes, no or back.
		setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(a).inflate(R.layout.clear_statistics_spelling, null);
		view.findViewById(R.id.yes).setOnClickListener(new DeleteDictionaryListener(this, a, arrows, lv));
		view.findViewById(R.id.no).setOnClickListener(new DismissDialogListener(this));
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
