package com.evrivo.branding.wordsfragments;

import android.view.View;

/**
 * A tap on the breadcrumb bar leaves the search result list and restores the word list.
 */
final class CambridgeBreadcrumbClickListener implements View.OnClickListener {
    final WordsFragmentCambridgeRuPlTr fragment;

    CambridgeBreadcrumbClickListener(WordsFragmentCambridgeRuPlTr fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.setupSearchModes();
    }
}
