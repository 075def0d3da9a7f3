/*
 * Rebuilds the activity's options menu through supportInvalidateOptionsMenu, unless the activity
 * is finishing when this runs.
 */
package com.torvibex.dictionary;

final class InvalidateOptionsMenuRunnable implements Runnable {
    final TranslationWebViewClient client;

    InvalidateOptionsMenuRunnable(TranslationWebViewClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        // TranslationWebViewClient checks before posting; this check covers the time until the
        // runnable actually runs.
        if (!this.client.fragment.wordsActivity.isFinishing()) {
            this.client.fragment.wordsActivity.supportInvalidateOptionsMenu();
        }
    }
}
