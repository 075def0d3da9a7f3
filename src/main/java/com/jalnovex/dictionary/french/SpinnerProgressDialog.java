/*
 * Shows a progress spinner with no text that the user cannot cancel; only a call to dismiss closes
 * it.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class SpinnerProgressDialog extends Dialog {
	
    public SpinnerProgressDialog(Activity a)
    {
        // Uses the transparent theme, unlike MessageProgressDialog, which uses
        // ContainerDialogTheme and shows a message.
        super(a, R.style.ContainerDialogTransparentTheme);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(a).inflate(R.layout.progress_dialog_no_text, null);

        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
