/*
 * Closes the owning test-mode dialog when its cancel button is tapped, and changes no preferences.
 */
package com.jalnovex.dictionary.french;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final TestModeDialog dialog;

    CancelClickListener(final TestModeDialog testModeDialog) {
        dialog = testModeDialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
