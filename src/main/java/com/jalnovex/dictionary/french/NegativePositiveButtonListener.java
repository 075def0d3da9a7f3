/*
 * Dialog button listener that runs one Runnable for the positive button and another for the
 * negative one. Either action may be null, which does nothing, and all other buttons are ignored.
 */
package com.jalnovex.dictionary.french;

import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButtonListener;

final class NegativePositiveButtonListener implements DialogButtonListener {

    final Runnable negativeAction;

    final Runnable positiveAction;

    NegativePositiveButtonListener(Runnable runnable, Runnable runnable1) {
        negativeAction = runnable;
        positiveAction = runnable1;
    }

    @Override
    public final void onButtonClick(CommonDialog commondialog, DialogButton dialogbutton) {
        switch (dialogbutton) {
        // default is listed first but matches only buttons other than POSITIVE and NEGATIVE, since
        // case order does not affect which case matches.
        default:
            break;

        case POSITIVE:
            if (positiveAction != null)
                positiveAction.run();
            break;

        case NEGATIVE:
            if (negativeAction != null)
                negativeAction.run();
            break;
        }
    }
}
