/*
 * Click listener that dismisses the missing-sound dialog it holds; it is wired to that dialog's OK
 * button.
 */
package com.jalnovex.dictionary.french;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {

    final MissingSoundDialog dialog;

    DismissDialogClickListener(MissingSoundDialog missingsounddialog) {
        dialog = missingsounddialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
