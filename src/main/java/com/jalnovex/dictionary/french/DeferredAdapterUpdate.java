package com.jalnovex.dictionary.french;

import com.evrivo.core.list.EntryListLoader;

/**
 * Posted to run later; updates the fragment's adapter from the loader.
 */
final class DeferredAdapterUpdate implements Runnable {
    final WissenwertesFragment fragment;
    final EntryListLoader item;

    DeferredAdapterUpdate(WissenwertesFragment fragment, EntryListLoader item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
	public final void run() {
		fragment.adapter.updateItem(item);
	}
}
