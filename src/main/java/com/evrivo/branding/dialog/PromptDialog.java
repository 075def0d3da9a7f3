/*
 * Builds a confirmation alert from a PromptListener. Each call to show reads the listener's
 * message, OK calls onConfirm, and Cancel only closes the alert. FavoritesDialog and
 * BrandingDialog supply the listener by wrapping a menu entry.
 */
package com.evrivo.branding.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalnovex.dictionary.french.R;
import com.torvibex.dictionary.LaunchApplication;

/**
 * Asks before an action: shows the listener's message with OK and Cancel, and OK runs the
 * listener's onConfirm.
 */
public class PromptDialog {
    private final Context context;
    private final PromptListener listener;

    public PromptDialog(Context context, PromptListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Reads the favourites prompt text through the application instance, so the caller needs no
     * Context.
     */
    public static String getDefaultMessage() {
        return LaunchApplication.getInstance().getString(R.string.prompt_open_favorites);
    }

    public void show() {
        // A new alert is built on every call, so the message reflects the listener's current
        // getMessage result each time.
        new AlertDialog.Builder(context)
                .setMessage(listener.getMessage())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs after the alert closes with OK; Cancel passes a null handler and
                        // only dismisses.
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
