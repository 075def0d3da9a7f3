/*
 * Shows a one-button result message, optionally followed by a faded error code in brackets, and
 * reports its closing through a ResultCallback. The cancel and dismiss listeners both read the
 * package-visible callback field. setCallback therefore works when called after construction, as
 * long as it comes before the user closes the dialog.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;

public final class ResultDialog extends Dialog {
	private TextView messageView;
	ResultCallback callback;

	public ResultDialog(Activity paramActivity, CharSequence paramCharSequence)	{
		this(paramActivity, paramCharSequence, null);
	}
	
	public ResultDialog(Activity paramActivity, CharSequence paramCharSequence, String paramString) {
		super(paramActivity, R.style.ContainerDialogTheme);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		setOnCancelListener(new ResultCancelListener(this));
		setOnDismissListener(new ResultDismissListener(this));
		View localView = LayoutInflater.from(paramActivity).inflate(R.layout.ivs_result, null);
		TextView localTextView = (TextView)localView.findViewById(R.id.title);
		if (!TextUtils.isEmpty(null)) {
			localTextView.setText(null);
		}
		localTextView.setVisibility(TextUtils.isEmpty(null) ? View.GONE : View.VISIBLE);
		this.messageView = ((TextView)localView.findViewById(R.id.message));
		if (paramString != null) {
			// The code is appended after a space, so "Error" with code "503" gives "Error [503]".
			// lastIndexOf finds the last bracketed code even if the message contains the same text
			// earlier.
			String str = "[" + paramString + "]";
			SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(paramCharSequence + " " + str);
			int i = localSpannableStringBuilder.toString().lastIndexOf(str);
			// the bracketed code gets half the alpha of the message text colour
			int half = ((int)(0.5D * ((messageView.getCurrentTextColor() >>> 24) & 0xFF))) << 24;
			// The alpha is halved and the RGB kept: 0xFF333333 has alpha 255, half of that
			// truncates to 127, and the result is 0x7F333333.
			int i1 = half | 0xFFFFFF & messageView.getCurrentTextColor();
			ForegroundColorSpan localForegroundColorSpan = new ForegroundColorSpan(i1);
			// EXCLUSIVE_EXCLUSIVE stops the span from growing when text is inserted at its edges.
			localSpannableStringBuilder.setSpan(localForegroundColorSpan, i, i + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			paramCharSequence = localSpannableStringBuilder;
		}
		this.messageView.setText(paramCharSequence);
		localView.findViewById(R.id.ok).setOnClickListener(new ResultOkListener(this));
		setContentView(localView, new ViewGroup.LayoutParams(-2, -2));
	}
	
	public final ResultDialog withMovementMethod(MovementMethod paramMovementMethod)	{
		// Returns this, so it chains with setCallback and show.
		this.messageView.setMovementMethod(paramMovementMethod);
		return this;
	}
	
	public final ResultDialog setCallback(ResultCallback resultCallback) {
		callback = resultCallback;
		return this;
	}
}
