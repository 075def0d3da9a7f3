/*
 * Receives callbacks from the hide-blocks page script. done() reveals the WebView and refreshes
 * the options menu. changed() stores a block label's visibility and mirrors it on the preview
 * page.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.webkit.JavascriptInterface;

import com.jalnovex.dictionary.french.catalog.HiddenBlocks;

final class HideBlocksScriptBridge extends ScriptCallbackBridge {
    final SettingsHideBlocksControlFragment fragment;

    HideBlocksScriptBridge(SettingsHideBlocksControlFragment settingsHideBlocksControlFragment) {
        this.fragment = settingsHideBlocksControlFragment;
        // The WebView stays invisible until the script reports done, so the page is not shown
        // before its blocks are styled.
        this.fragment.webView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final void onPageDone() {
        this.fragment.webView.setVisibility(View.VISIBLE);
        this.fragment.activity.supportInvalidateOptionsMenu();
    }

    @Override
    @JavascriptInterface
    protected final void onChanged(String label, boolean hidden) {
        HiddenBlocks blocks = HiddenBlocks.forProduct(LaunchApplication.getCurrentProduct());
        // The script passes true when a label becomes struck through, and that is stored as not
        // visible.
        blocks.setVisible(label, !hidden);
        if (this.fragment.preview != null) {
            this.fragment.preview.getWebView()
                .loadUrl("javascript:{hbs.hideAll('" + label + "', " + hidden + ");}");
        }
    }
}
