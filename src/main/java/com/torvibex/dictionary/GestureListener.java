/*
 * Hides the fragment's keyboards when a touch on content ends, and when touch becomes active. The
 * activation path is throttled to at most once per 200 ms.
 */
package com.torvibex.dictionary;

import android.view.MotionEvent;

import com.evrivo.widget.ContentTouchListener;

final class GestureListener implements ContentTouchListener {
	
	private final long debounceMillis = 200;
	private long lastTapTime;
	
	final TranslationFragment fragment;
	
	GestureListener( TranslationFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public final void onTouchEvent( MotionEvent event ) {
	    if ( event.getAction() == MotionEvent.ACTION_UP ) {
	    	fragment.hideKeyboards();
	    }
	}

	@Override
	public final void onTouchStateChanged( boolean active ) {
	    if ( active ) {
	        long currentTime = System.currentTimeMillis();
	        // For activations at 0, 150 and 250 ms, the one at 150 is skipped (150 < 200). The one
	        // at 250 runs because lastTapTime is still 0 and 250 ≥ 200.
	        if ( currentTime - lastTapTime >= debounceMillis ) {
	            lastTapTime = currentTime;
	            fragment.hideKeyboards();
	        }
	    }
	}
}
