/*
 * A dialog styled with ContainerDialogTheme that ignores search requests; createDestinationDialog
 * uses it as the window for the destination picker.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.app.Dialog;
import android.content.Context;

import com.jalnovex.dictionary.french.R;

final class ContainerDialog extends Dialog {
    ContainerDialog(final Context context) {
        super(context, R.style.ContainerDialogTheme);
    }

    @Override
    public final boolean onSearchRequested() {
        return false;
    }
}
