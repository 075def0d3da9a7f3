package com.evrivo.core;

import com.evrivo.core.adapter.ItemViewHolder;

/**
 * Told when a row's view holder reports a change of its item.
 */
public interface ItemHolderListener
{
    public void onNotification(ItemViewHolder holder);
}
