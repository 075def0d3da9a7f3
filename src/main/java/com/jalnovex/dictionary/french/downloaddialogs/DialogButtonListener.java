/*
 * Callback that receives the dialog and the button clicked in it.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

public interface DialogButtonListener {
    public abstract void onButtonClick(CommonDialog commondialog, DialogButton dialogbutton);
}
