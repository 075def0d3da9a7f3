/*
 * Shows a progress layout with the given message in a dialog the user cannot cancel; only code
 * that calls dismiss closes it.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class MessageProgressDialog extends Dialog {
	
    public MessageProgressDialog(Activity a, CharSequence msg)
    {
        super(a, R.style.ContainerDialogTheme);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(a).inflate(R.layout.progress_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.message);
        textView.setText(msg);

        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

	/**
	 * Returning false ignores the search key, so no search UI can open over the progress dialog.
	 */
	@Override
	public boolean onSearchRequested() {
		return false;
	}
}
