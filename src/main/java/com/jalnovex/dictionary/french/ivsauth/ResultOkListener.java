/*
 * OK button handler: dismisses the dialog, which fires ResultDismissListener and so runs any
 * callback.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.view.View;

final class ResultOkListener implements View.OnClickListener {
	final ResultDialog dialog;
	
	ResultOkListener(final ResultDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View paramView) {
		this.dialog.dismiss();
	}
}
