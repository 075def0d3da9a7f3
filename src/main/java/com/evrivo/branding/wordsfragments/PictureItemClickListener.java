/*
 * Handles taps on the picture list. The tapped WordItem is read from the adapter; a locked item
 * shows the registration dialog on the fragment's activity, and any other item goes to
 * showArticle.
 */
package com.evrivo.branding.wordsfragments;

import com.evrivo.branding.dialog.RegistrationDialog;
import com.evrivo.core.WordItem;
import com.evrivo.core.list.WordList;
import com.evrivo.core.adapter.ItemClickListener;

/**
 * A picture opens its article; a locked picture opens the registration dialog instead.
 */
final class PictureItemClickListener implements ItemClickListener
{
    PictureItemClickListener( WordsFragmentPONSPictureDictionary fragment ) { this.fragment = fragment; }

    @Override
    public final void onItemClick( WordList container, int position ) {
        // A null activity makes the tap do nothing, since the registration dialog needs it as its
        // host.
        if ( fragment.wordsActivity == null )
            return;
        WordItem item = (WordItem)container.getAdapter().getItem( position );
        // Only this flag picks between the dialog and the article.
        if ( item.isLocked() )
            RegistrationDialog.INSTANCE.show( fragment.wordsActivity, 0 );
        else
            fragment.showArticle( item );
    }

    final WordsFragmentPONSPictureDictionary fragment;
}
