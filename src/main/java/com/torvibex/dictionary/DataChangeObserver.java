/*
 * Watches content changes for a TranslationFragment. Any change records whether the fragment's
 * arguments need handling. A change to the hidden-settings URI also clears the loaded flag of the
 * word item stored under "item".
 */
package com.torvibex.dictionary;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.jalnovex.dictionary.french.catalog.HiddenBlocks;
import com.evrivo.core.WordItem;

final class DataChangeObserver extends ContentObserver {
	
	final TranslationFragment fragment;
	
	DataChangeObserver( TranslationFragment fragment, Handler handler ) {
		super( handler );
		this.fragment = fragment;
	}

	@Override
    public final void onChange( boolean selfChange ) {
        // Assigns true when the fragment is not resumed and false when it is, so a change seen
        // while resumed overwrites an earlier pending flag.
        fragment.pendingArguments = !fragment.isResumed();
    }

	@Override
	public final void onChange( boolean selfChange, Uri dataUri ) {
	    // Delegates first, so the pending flag is updated for every URI, not only the
	    // hidden-settings one.
	    this.onChange(selfChange);
	    if (HiddenBlocks.hideSettingsUri.equals(dataUri) && fragment.arguments != null && fragment.arguments.containsKey("item")) {
	        ((WordItem) fragment.arguments.getSerializable("item")).setLoaded(false);
	    }
	}
}
