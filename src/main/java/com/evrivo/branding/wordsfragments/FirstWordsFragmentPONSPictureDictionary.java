package com.evrivo.branding.wordsfragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.torvibex.ActionBarActivity;
import com.evrivo.core.AdapterHost;
import com.evrivo.core.Dictionary;
import com.evrivo.core.adapter.ItemClickListener;
import com.evrivo.core.adapter.ScrollListener;
import com.evrivo.core.adapter.WordListAdapter;

/**
 * First screen of the picture dictionary: the grid of topics, before any topic is opened.
 */
public class FirstWordsFragmentPONSPictureDictionary extends WordsFragmentPONSPictureDictionary implements AdapterHost
{
    /**
     * Whether words typed in the search field are in the source language of the dictionary
     * (otherwise in its target language).
     */
    private static boolean sourceLanguageInput = true;

    /**
     * Last non-zero scroll offset of the grid on tablets, kept by FirstPictureStateListener.
     */
    int scrollOffset;

    public static boolean isSourceLanguageInput() {
        return sourceLanguageInput;
    }

    @Override
    protected void setColumnCounts( int[][] columnCounts ) {
        columnCounts[ 0 ][ 0 ] = 2;
        columnCounts[ 0 ][ 1 ] = 3;
        columnCounts[ 1 ][ 0 ] = 3;
        columnCounts[ 1 ][ 1 ] = 4;
        columnCounts[ 2 ][ 0 ] = 4;
        columnCounts[ 2 ][ 1 ] = 5;
    }

    @Override
    protected View createView( Context context, AttributeSet attrs ) {
        return new GridView( context, attrs );
    }

    @Override
    protected ItemClickListener createItemClickListener() { return new FirstPictureItemClickListener( this ); }

    /**
     * Tablets show the topics as a grid, phones as a list.
     */
    @Override
    protected WordListAdapter createSuggestionAdapter( ActionBarActivity activity, Dictionary dictionary ) {
        return TabletLayoutHelper.isTablet()
                ? new FirstPictureGridAdapter( this, activity, dictionary, dictionary.getCurrentIndex(), dictionary.getSearchResultSize(), false )
                : new FirstPictureAdapter( this, activity, dictionary, dictionary.getCurrentIndex(), dictionary.getSearchResultSize(), false );
    }

    @Override
    protected ScrollListener createScrollListener() { return new FirstPictureStateListener( this ); }
}
