/*
 * Adapts a MenuAction to a PromptDialog. The action's title becomes the prompt text, and
 * confirming calls its open method.
 */
package com.evrivo.branding.dialogs;

import android.content.Context;

import com.evrivo.branding.dialog.PromptDialog;
import com.evrivo.branding.dialog.PromptListener;
import com.evrivo.branding.menu.MenuAction;

/**
 * Asks with the action's title, and opens its screen on OK.
 */
public final class FavoritesDialog extends PromptDialog {

    /**
     * The anonymous listener captures the action, so the parameter must be final and stays
     * referenced for as long as the dialog lives.
     */
    public FavoritesDialog(Context context, final MenuAction action) {
        super(context, new PromptListener() {
            @Override
            public void onConfirm() {
                action.open();
            }

            @Override
            public String getMessage() {
                return action.getTitle();
            }
        });
    }
}
