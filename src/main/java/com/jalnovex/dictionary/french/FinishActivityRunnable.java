/*
 * Closes the catalog fragment's host activity, and does nothing when the fragment has no activity
 * reference set.
 */
package com.jalnovex.dictionary.french;

final class FinishActivityRunnable implements Runnable {
    final CatalogoFragment fragment;

    FinishActivityRunnable(CatalogoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.activity != null) {
            this.fragment.activity.finish();
        }
    }
}
