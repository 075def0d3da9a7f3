/*
 * Dialog button listener that runs one Runnable for the neutral button and another for the
 * positive one, ignoring all other buttons. Neither action is null-checked, so both must be given.
 */
package com.jalnovex.dictionary.french;

import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButtonListener;

final class NeutralPositiveButtonListener implements DialogButtonListener {

    final Runnable neutralAction;

    final Runnable positiveAction;

    NeutralPositiveButtonListener(Runnable runnable, Runnable runnable1) {
        neutralAction = runnable;
        positiveAction = runnable1;
    }

    @Override
    public final void onButtonClick(CommonDialog commondialog, DialogButton dialogbutton) {
        switch (dialogbutton) {
        default:
            break;

        case NEUTRAL:
            neutralAction.run();
            break;

        case POSITIVE:
            positiveAction.run();
            break;
        }
    }
}
