package com.jalnovex.dictionary.french;

import com.evrivo.core.adapter.ItemViewHolder;

/**
 * Posted to run later; refreshes one row through the activity's adapter.
 */
final class DeferredAdapterUpdate implements Runnable {
    final WissenwertesFragment fragment;
    final ItemViewHolder item;

    DeferredAdapterUpdate(WissenwertesFragment fragment, ItemViewHolder item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
	public final void run() {
		fragment.activity.adapter.updateItem(item);
	}
}
