package com.evrivo.branding.dialog;

import android.view.View;

/**
 * A tap on the border around the list closes the dialog.
 */
final class DismissOnTouchListener implements View.OnClickListener {
    final CrossRefDialog dialog;

    DismissOnTouchListener(CrossRefDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
