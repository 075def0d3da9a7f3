/*
 * Adapts translation results for the hide-blocks settings fragment without loading pages itself. A
 * translated word notifies the fragment and, when the word has a label, sets the fragment title
 * through BrandingConfig. Translated text is stored, applied as the filter of the fragment's
 * blocks and pushed to the preview if one exists. Both paths stop once the activity is finishing,
 * and all other events are ignored.
 */
package com.torvibex.dictionary;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.InputController;
import com.evrivo.core.WordItem;
import com.evrivo.translation.TranslationObserver;
import com.evrivo.translation.TranslationWebHandler;

import org.json.JSONObject;

final class HideBlocksTranslationCallback extends TranslationWebHandler {
    final SettingsHideBlocksControlFragment fragment;

    HideBlocksTranslationCallback(SettingsHideBlocksControlFragment settingsHideBlocksControlFragment, ActionBarActivity context, InputController controller, WebView webView) {
        super(context, controller, webView);
        this.fragment = settingsHideBlocksControlFragment;
    }

    @Override
    public final void onWordTranslated(WordItem item, String text, String label, final TranslationObserver callback) {
        if (!this.fragment.activity.isFinishing()) {
            this.fragment.onTranslated();
            // An empty or null label leaves the title unchanged.
            if (!TextUtils.isEmpty(label)) {
                this.fragment.setTitle(BrandingConfig.getInstance().getPassThroughString(label));
            }
        }
    }

    @Override
    public final void onTextTranslated(String text, TranslationObserver item) {
        if (!this.fragment.activity.isFinishing()) {
            // currentText is set first, so later reads see the same text that the blocks and the
            // preview received.
            this.fragment.currentText = text;
            this.fragment.blocks.setFilter(text);
            if (this.fragment.preview != null) {
                this.fragment.preview.update(text);
            }
        }
    }

    @Override
    public final boolean shouldLoadPage() {
        return false;
    }

    @Override
    public final View getView() {
        // Returns the fragment's root view, which is null before the fragment has created it.
        return this.fragment.getView();
    }

    @Override
    public final void onPageStart() {
    }

    @Override
    public final void onError(int event, String json) {
    }

    @Override
    public final void onJson(JSONObject e) {
    }

    @Override
    public final void onWordLoaded(WordItem wordItem) {
    }
}
