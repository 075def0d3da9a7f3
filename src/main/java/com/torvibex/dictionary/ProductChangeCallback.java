package com.torvibex.dictionary;

/**
 * Told by the branding's favourites folders when they change: the fragment's menu shows the
 * favourites state, so it is rebuilt.
 */
final class ProductChangeCallback implements Runnable {
    final TranslationFragment fragment;

    ProductChangeCallback(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.activity.isFinishing()) {
            fragment.activity.supportInvalidateOptionsMenu();
        }
    }
}
