/*
 * Adapts a MenuCallback to a PromptDialog. The callback's title becomes the prompt text, and
 * confirming calls its onSelected method.
 */
package com.evrivo.branding.favorites;

import android.content.Context;

import com.evrivo.branding.dialog.PromptDialog;
import com.evrivo.branding.dialog.PromptListener;
import com.evrivo.branding.menu.MenuCallback;

/**
 * Asks with the callback's title, and runs it on OK.
 */
public final class BrandingDialog extends PromptDialog {

    /**
     * The anonymous listener captures the callback, so the parameter must be final and stays
     * referenced for as long as the dialog lives.
     */
    public BrandingDialog(Context context, final MenuCallback callback) {
        super(context, new PromptListener() {
            @Override
            public void onConfirm() {
                callback.onSelected();
            }

            @Override
            public String getMessage() {
                return callback.getTitle();
            }
        });
    }
}
