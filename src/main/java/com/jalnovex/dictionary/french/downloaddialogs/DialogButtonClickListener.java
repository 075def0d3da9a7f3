/*
 * Shared click listener for every dialog button. It reads the DialogButton from the clicked view's
 * tag and notifies the builder's listener, then the context if it is a DialogButtonListener; both
 * may fire. It then dismisses unless auto-dismiss is off.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.view.View;

final class DialogButtonClickListener
        implements View.OnClickListener {
    final CommonDialog dialog;

    DialogButtonClickListener(CommonDialog commondialog) {
        dialog = commondialog;
    }

    public final void onClick(View view) {
        if (dialog.builder.buttonListener != null)
            dialog.builder.buttonListener.onButtonClick(dialog, (DialogButton) view.getTag());
        if (dialog.context instanceof DialogButtonListener)
            ((DialogButtonListener) dialog.context).onButtonClick(dialog, (DialogButton) view.getTag());
        if (dialog.builder.autoDismiss)
            dialog.dismiss();
    }
}
