/*
 * Confirmation dialog for leaving a game: "no" cancels it, and "yes" finishes the activity and
 * navigates to the current product.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

public final class ExitGameDialog extends Dialog {

    public ExitGameDialog(Activity activity) {
        super(activity, R.style.ContainerDialogTheme);
        // The dialog can be cancelled with back but not by touching outside it.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_from_game, null);
        view.findViewById(R.id.no).setOnClickListener(new ExitCancelClickListener(this));
        view.findViewById(R.id.yes).setOnClickListener(new ExitToProductClickListener(this, activity));
        // -2 is WRAP_CONTENT for both width and height.
        setContentView(view, new android.view.ViewGroup.LayoutParams(-2, -2));
    }

    @Override
    public final boolean onSearchRequested() {
        return false;
    }
}
