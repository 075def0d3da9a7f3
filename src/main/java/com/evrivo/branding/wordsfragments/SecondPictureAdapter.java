/*
 * List adapter that ignores any recycled view and builds each row anew through createItemView,
 * using the list view's context. It reports the owning fragment as its host.
 */
package com.evrivo.branding.wordsfragments;

import android.content.Context;
import android.view.View;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AdapterHost;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.DictionaryListAdapter;

final class SecondPictureAdapter extends DictionaryListAdapter
{

    @Override
    public final View getItemView( int position, WordItem item, View view ) { return createItemView( context, position, item ); }

    @Override
    public final AdapterHost getHost() { return fragment; }

    private Context context;

    SecondPictureAdapter( SecondWordsFragmentPONSPictureDictionary fragment, ActionBarActivity wordsActivity, Dictionary dictionary, int itemType, int guid ) {
        // The clear flag passed to the base adapter is always false here.
        super( wordsActivity, dictionary, itemType, guid, false );
        // listView is read after the base constructor returns. Its context is cached for every
        // later getItemView call.
        context = listView.getContext();
        this.fragment = fragment;
    }

    final SecondWordsFragmentPONSPictureDictionary fragment;
}
