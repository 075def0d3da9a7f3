package com.evrivo.core.adapter;

import android.view.View;

import com.evrivo.core.ItemHolderListener;

/**
 * The add button of a row: tells the screen which row it belongs to.
 */
final class HolderNotifyListener implements View.OnClickListener {

    private final ItemHolderListener listener;
    private final ItemViewHolder holder;

    HolderNotifyListener(ItemHolderListener listener, ItemViewHolder holder) {
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        listener.onNotification(holder);
    }
}
