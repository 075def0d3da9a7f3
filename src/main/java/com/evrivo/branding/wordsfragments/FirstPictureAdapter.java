/*
 * List adapter over dictionary items that treats every row as enabled and reports the owning
 * picture fragment as its host. The constructor passes the activity, dictionary, item type, guid
 * and clear flag to the base adapter unchanged.
 */
package com.evrivo.branding.wordsfragments;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AdapterHost;
import com.evrivo.core.Dictionary;
import com.evrivo.core.adapter.DictionaryListAdapter;

final class FirstPictureAdapter extends DictionaryListAdapter
{

    /**
     * Returns true for any position, so no row is excluded from selection or clicks.
     */
    @Override
    public final boolean isEnabled( int position ) { return true; }

    @Override
    public final AdapterHost getHost() { return fragment; }

    FirstPictureAdapter( FirstWordsFragmentPONSPictureDictionary fragment, ActionBarActivity activity, Dictionary dict, int itemType, int guid, boolean forceClear ) {
        super( activity, dict, itemType, guid, forceClear );
        this.fragment = fragment;
    }

    final FirstWordsFragmentPONSPictureDictionary fragment;
}
