package com.evrivo.branding.wordsfragments;

import android.view.View;

/**
 * The search button searches again for the text in the input field.
 */
final class CambridgeSearchButtonClickListener implements View.OnClickListener {
    final WordsFragmentCambridgeRuPlTr fragment;

    CambridgeSearchButtonClickListener(WordsFragmentCambridgeRuPlTr fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.setupMethodPicker();
    }
}
