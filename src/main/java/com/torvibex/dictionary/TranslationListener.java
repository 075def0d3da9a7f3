package com.torvibex.dictionary;

import android.view.View;

/**
 * The translation fragment's toolbar listener: searching in the article closes an open popup,
 * so the matches are shown in the article itself.
 */
final class TranslationListener implements ToolbarListener {
    final TranslationFragment fragment;

    TranslationListener(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSearchTextChanged(String text) {
        if (fragment.popupView != null && fragment.popupView.getVisibility() == View.VISIBLE) {
            fragment.showPopup(null, null, null);
        }
    }
}
