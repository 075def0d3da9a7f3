/*
 * Dialog button listener that runs its Runnable only when the neutral button is pressed. The
 * action is not null-checked, so it must be given.
 */
package com.jalnovex.dictionary.french;

import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButtonListener;

final class NeutralButtonListener implements DialogButtonListener {

    final Runnable action;

    NeutralButtonListener(Runnable runnable) {
        action = runnable;
    }

    @Override
    public final void onButtonClick(CommonDialog commondialog, DialogButton dialogbutton) {
        switch (dialogbutton) {
        case NEUTRAL:
            action.run();
            break;

        default:
            break;
        }
    }
}
