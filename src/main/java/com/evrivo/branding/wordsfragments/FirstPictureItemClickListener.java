/*
 * Handles taps in the picture word list. A locked item opens the registration dialog. An item with
 * an article is shown in place on phones and opens WordsActivity on tablets, and an item without
 * an article always opens WordsActivity at the tapped position. Before the item is opened, an
 * article item's field 4 is parsed as an integer and given to the branding config as its override
 * value. The tap is dropped until the fragment has an activity and the activity has a dictionary.
 */
package com.evrivo.branding.wordsfragments;

import android.content.Intent;
import android.os.Bundle;

import com.jalnovex.dictionary.french.NavigationHelper;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.WordsActivity;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.branding.PonsPictureBranding;
import com.evrivo.branding.dialog.RegistrationDialog;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.list.WordList;
import com.evrivo.core.adapter.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

final class FirstPictureItemClickListener implements ItemClickListener
{

    FirstPictureItemClickListener( FirstWordsFragmentPONSPictureDictionary fragment ) { this.fragment = fragment; }

    @Override
    public final void onItemClick( WordList container, int position ) {
        // Taps that arrive before the fragment has an activity or a loaded dictionary do nothing.
        if ( fragment.wordsActivity != null ) {
            Dictionary dict = fragment.wordsActivity.dictionaryHolder.getDictionary();
            if ( dict != null ) {
                WordItem item = (WordItem)container.getAdapter().getItem( position );
                if ( item.isLocked() ) {
                    RegistrationDialog.INSTANCE.show( fragment.wordsActivity, 0 );
                }
                else {
                    if ( item.hasArticle() ) {
                        // The value stays null when field 4 is not numeric, so null is passed
                        // rather than an earlier item's value.
                        Integer value = null;
                        try {
                            value = Integer.parseInt( item.getField( 4 ) );
                        }
                        catch ( NumberFormatException e ) {
                            // not a number: no override value
                        }

                        ((PonsPictureBranding)BrandingConfig.getInstance()).setOverrideValue( value );
                    }

                    // Phones show articles in place; tablets, and directory items on any device,
                    // open WordsActivity.
                    if ( !TabletLayoutHelper.isTablet() && item.hasArticle() ) {
                        fragment.showArticle( item );
                    }
                    else {
                        com.torvibex.ActionBarActivity activity = fragment.wordsActivity;

                        Intent intent = new Intent( activity, WordsActivity.class );
                        List paths = new ArrayList(1);
                        // For an item without an article, the launch path is just the tapped
                        // position in the current list. For an article, the list index comes from
                        // the item, and the path comes from its real global index: element 0
                        // becomes the path and element 1 the row to highlight. For example, path
                        // [3, 7] gives paths [3] and highlight 7, and path [3] leaves highlight at
                        // -1.
                        int index = dict.getCurrentIndex();
                        int highlight = -1;
                        if ( !item.hasArticle() )
                            paths.add( position );
                        else {
                            index = item.getListIndex();
                            List path = dict.getPathForIndex( item.getRealGlobalIndex() );
                            if ( path.size() > 0 )
                                paths.add( path.get( 0 ) );
                            if ( path.size() > 1 )
                                highlight = (Integer)path.get( 1 );
                        }

                        Bundle args = WordsActivity.createLaunchBundle( LaunchApplication.getCurrentProduct(), index, paths, highlight, null );
                        intent.putExtras( args ).putExtra( "dont_reopen_engine", true );
                        NavigationHelper.startWithoutFinish( activity, intent );
                    }
                }
            }
        }
    }

    final FirstWordsFragmentPONSPictureDictionary fragment;
}
