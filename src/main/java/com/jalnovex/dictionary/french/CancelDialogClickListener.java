/*
 * Click listener that cancels the game settings dialog it was built with; it is wired to that
 * dialog's "no" button.
 */
package com.jalnovex.dictionary.french;

import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {

    final GameSettingsDialog dialog;

    CancelDialogClickListener(GameSettingsDialog gamesettingsdialog) {
        dialog = gamesettingsdialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
