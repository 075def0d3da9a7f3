/*
 * Runnable given to a DownloadButton as its appear callback; it makes the container view visible.
 */
package com.jalnovex.dictionary.french.store;

import android.view.View;

final class ShowViewTask implements Runnable {
    final DownloadButtonGroup group;
    final View view;

    ShowViewTask(DownloadButtonGroup group, View view) {
        this.group = group;
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setVisibility(View.VISIBLE);
    }
}
