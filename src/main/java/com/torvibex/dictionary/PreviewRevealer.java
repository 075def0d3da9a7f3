/*
 * Keeps the fragment's web view invisible from construction until the page reports completion
 * through onPageDone, then shows it.
 */
package com.torvibex.dictionary;

import android.view.View;

final class PreviewRevealer extends ScriptCallbackBridge {
    final SettingsHideBlocksPreviewFragment fragment;

    PreviewRevealer(SettingsHideBlocksPreviewFragment fragment) {
        this.fragment = fragment;

        fragment.c.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final void onPageDone() {
        fragment.c.setVisibility(View.VISIBLE);
    }
}
