/*
 * Grid adapter that reuses the base class's item views but sets each title to 15 scaled pixels,
 * and reports the owning picture fragment as its host.
 */
package com.evrivo.branding.wordsfragments;

import android.util.TypedValue;
import android.view.View;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AdapterHost;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.DictionaryGridAdapter;
import com.evrivo.core.adapter.ItemViewHolder;

final class FirstPictureGridAdapter extends DictionaryGridAdapter {

    @Override
    public final View getItemView( int i, WordItem item, View convertView ) {
        // The cast on the next line needs the base view's tag to be an ItemViewHolder, or it
        // throws ClassCastException. The size is set again on every call because recycled views
        // come back through convertView.
        View child = super.getItemView( i, item, convertView );
        ( (ItemViewHolder) child.getTag() ).titleView.setTextSize( TypedValue.COMPLEX_UNIT_SP, 15F );
        return child;
    }

    @Override
    public final AdapterHost getHost() {
        return fragment;
    }

    FirstPictureGridAdapter( FirstWordsFragmentPONSPictureDictionary fragment, ActionBarActivity activity, Dictionary dict, int itemType, int guid, boolean forceClear ) {
        super( activity, dict, itemType, guid, forceClear );
        this.fragment = fragment;
    }

    final FirstWordsFragmentPONSPictureDictionary fragment;
}
