/*
 * Tracks whether the list's scroll state equals 1 and hides the fragment's keyboard when that
 * state starts. On tablets, while the state holds, it stores each non-zero scroll position in the
 * fragment's scrollOffset.
 */
package com.evrivo.branding.wordsfragments;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.evrivo.core.adapter.ScrollListener;

final class FirstPictureStateListener implements ScrollListener
{

    private boolean active;

    FirstPictureStateListener( FirstWordsFragmentPONSPictureDictionary fragment ) { this.fragment = fragment; }

    @Override
    public final void onScrollStateChanged( int newState ) {
        active = newState == 1;
        if ( active )
            AppUtils.hideKeyboard( fragment.inputField );
    }

    @Override
    public final void onScrollPositionChanged( int origin ) {
        // A zero origin is never stored, so an offset that was saved earlier is kept.
        if ( origin != 0 && TabletLayoutHelper.isTablet() && active )
            fragment.scrollOffset = origin;
    }

    final FirstWordsFragmentPONSPictureDictionary fragment;
}
