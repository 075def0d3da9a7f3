/*
 * Redraws the catalog fragment's list by notifying its adapter of changed data and then requesting
 * a new layout.
 */
package com.jalnovex.dictionary.french;

final class RefreshListRunnable implements Runnable {
    final CatalogoFragment fragment;

    RefreshListRunnable(CatalogoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.listView.requestLayout();
    }
}
