/*
 * Rebuilds the activity's options menu whenever observed content changes. Because the supplied
 * handler dispatches the callbacks, they run on that handler's thread.
 */
package com.torvibex.dictionary;

import android.database.ContentObserver;
import android.os.Handler;

final class InvalidateMenuObserver extends ContentObserver {
	
	final TranslationFragment fragment;
	
	InvalidateMenuObserver( TranslationFragment fragment, Handler handler ) {
		super( handler );
		this.fragment = fragment;
	}

    @Override
    public final void onChange( boolean selfChange ) {
        fragment.activity.supportInvalidateOptionsMenu();
    }
}
