/*
 * A prompt listener that opens the favorites screen once the user confirms the prompt, using the
 * screen event it was built with. Its prompt text is the prompt dialog's default message.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.content.Intent;

import com.torvibex.dictionary.FavoritesActivity;
import com.evrivo.branding.dialog.PromptDialog;
import com.evrivo.branding.dialog.PromptListener;

final class FavoritesOpenCallback implements PromptListener {

    FavoritesOpenCallback(Activity activity, AnalyticsEvent screen) {
        this.activity = activity;
        this.screen = screen;
    }

    final Activity activity;

    final AnalyticsEvent screen;

    @Override
    public final void onConfirm() {
        final Intent intent = new Intent(this.activity, FavoritesActivity.class);
        // Going through startActivityForScreen lets the branding configuration decide whether
        // favorites opens as a child screen or replaces the current one.
        NavigationHelper.startActivityForScreen(this.activity, intent, this.screen);
    }

    @Override
    public final String getMessage() {
        return PromptDialog.getDefaultMessage();
    }
}
