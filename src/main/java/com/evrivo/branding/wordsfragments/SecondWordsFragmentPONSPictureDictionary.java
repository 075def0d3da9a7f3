package com.evrivo.branding.wordsfragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AdapterHost;
import com.evrivo.core.Dictionary;
import com.evrivo.core.adapter.WordListAdapter;

/**
 * Second screen of the picture dictionary: the pictures of one opened topic.
 */
public class SecondWordsFragmentPONSPictureDictionary extends WordsFragmentPONSPictureDictionary implements AdapterHost
{
    /**
     * Picture columns by [phone, tablet, large tablet][portrait, landscape]; PonsPictureBranding
     * sizes the pictures from the same table.
     */
    public static void fillColumnCounts( int[][] counts ) {
        counts[ 0 ][ 0 ] = 3;
        counts[ 0 ][ 1 ] = 5;
        counts[ 1 ][ 0 ] = 4;
        counts[ 1 ][ 1 ] = 6;
        counts[ 2 ][ 0 ] = 5;
        counts[ 2 ][ 1 ] = 7;
    }

    @Override
    protected void setColumnCounts( int[][] columnCounts ) {
        fillColumnCounts( columnCounts );
    }

    @Override
    protected View createView( Context context, AttributeSet attrs ) {
        return new GridView( context, attrs );
    }

    @Override
    protected WordListAdapter createSuggestionAdapter( ActionBarActivity activity, Dictionary dictionary ) {
        return new SecondPictureAdapter( this, activity, dictionary, dictionary.getCurrentIndex(), dictionary.getSearchResultSize() );
    }
}
