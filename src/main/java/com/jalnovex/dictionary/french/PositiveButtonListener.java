/*
 * Dialog button listener that runs its Runnable only for the positive button. The action is not
 * null-checked, so it must be non-null.
 */
package com.jalnovex.dictionary.french;

import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButtonListener;

final class PositiveButtonListener implements DialogButtonListener {

    final Runnable action;

    PositiveButtonListener(Runnable runnable) {
        action = runnable;
    }

    @Override
    public final void onButtonClick(CommonDialog commondialog, DialogButton dialogbutton) {
        switch (dialogbutton) {
        default:
            break;

        case POSITIVE:
            action.run();
            break;
        }
    }
}
