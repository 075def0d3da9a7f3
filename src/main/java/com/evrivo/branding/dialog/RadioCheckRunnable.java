package com.evrivo.branding.dialog;

import android.widget.RadioButton;

/**
 * Checks the dialog's default choice once its views are laid out: 0 is the first radio button,
 * 1 the second, 2 the third; any other value checks none.
 */
final class RadioCheckRunnable implements Runnable {
    final RegistrationDialog dialog;
    private final int checkedIndex;
    private final RadioButton[] buttons;

    RadioCheckRunnable(RegistrationDialog dialog, int checkedIndex, RadioButton first, RadioButton second, RadioButton third) {
        this.dialog = dialog;
        this.checkedIndex = checkedIndex;
        this.buttons = new RadioButton[]{first, second, third};
    }

    @Override
    public final void run() {
        if (checkedIndex >= 0 && checkedIndex < buttons.length) {
            buttons[checkedIndex].setChecked(true);
        }
    }
}
