/*
 * Click listener that cancels the exit-game dialog; it is wired to that dialog's "no" button.
 */
package com.jalnovex.dictionary.french;

import android.view.View;

final class ExitCancelClickListener implements View.OnClickListener {

    final ExitGameDialog dialog;

    ExitCancelClickListener(ExitGameDialog exitgamedialog) {
        dialog = exitgamedialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
