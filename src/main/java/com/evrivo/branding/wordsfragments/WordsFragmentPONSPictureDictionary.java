/*
 * Base for picture word fragments. Subclasses fill a 3 by 2 table of column counts and supply
 * views through a layout inflater factory. The count is chosen by device size and orientation, and
 * the table is built lazily. It is applied to a ReorderGridLayout or GridView when the view is
 * created and on every configuration change. The dictionary's current path list is captured when
 * the view is created and entered again on resume.
 */
package com.evrivo.branding.wordsfragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v4.view.LayoutInflaterFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.torvibex.dictionary.WordsActivity;
import com.torvibex.dictionary.WordsFragmentDictionary;
import com.pons.bildwoerterbuch.view.ReorderGridLayout;
import com.evrivo.core.Dictionary;
import com.evrivo.core.adapter.ItemClickListener;

import java.util.List;

public abstract class WordsFragmentPONSPictureDictionary extends WordsFragmentDictionary
{

    protected List items = null;

    // Column counts indexed by [device size][orientation].
    private int[][] columnCounts = null;

    /**
     * Called with a zeroed int[3][2] whenever the table is null. Subclasses write counts at
     * [device][orientation], the way columnCountFor reads them.
     */
    protected abstract void setColumnCounts( int[][] columnCounts );

    public static int columnCountFor( Context context, int[][] counts ) {
        Configuration config = context.getResources().getConfiguration();
        // The device index is 0 for a phone, 1 for a tablet and 2 for a large tablet.
        int device = TabletLayoutHelper.isTablet() ? TabletLayoutHelper.isLargeTablet() ? 2 : 1 : 0;
        // Orientation index 0 when the portrait bit is set, otherwise 1. For example, a large
        // tablet in landscape (orientation 2, and 2 & 1 = 0) reads counts[2][1].
        int orientation = (config.orientation & Configuration.ORIENTATION_PORTRAIT) == 0 ? 1 : 0;
        return counts[ device ][ orientation ];
    }

    protected final void updateColumnCount() {
        // Does nothing until both the list and the activity exist.
        if ( wordList == null || this.wordsActivity == null )
            return;

        View view = wordList.getView();
        WordsActivity activity = this.wordsActivity;
        int columnCount;
        if ( activity instanceof WordsActivity ) {
            if ( columnCounts == null ) {
                columnCounts = new int[3][2];
                setColumnCounts( columnCounts );
            }
            columnCount = columnCountFor( activity, columnCounts );
        }
        else
            columnCount = 1;
        // Only these two view kinds take a column count. Any other view is left as it is.
        if ( view instanceof ReorderGridLayout )
            ((ReorderGridLayout)view).setColumnCount( columnCount );
        else if ( view instanceof GridView )
            ((GridView)view).setNumColumns( columnCount );
    }

    protected final void resetColumnCounts() {
        // The next updateColumnCount asks the subclass to fill the table again, for example after
        // its counts have changed.
        columnCounts = null;
    }

    protected abstract View createView( Context context, AttributeSet attrs );

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle bundle ) {
        if ( wordsActivity != null ) {
            // The inflater is cloned for the activity with a new factory that is given the
            // previous factory, and that factory calls this fragment's createView.
            LayoutInflaterFactory factory = LayoutInflaterCompat.getFactory( inflater );
            inflater = inflater.cloneInContext( wordsActivity );
            LayoutInflaterCompat.setFactory( inflater, new PictureLayoutInflaterFactory( this, factory ) );
        }

        View view = super.onCreateView( inflater, container, bundle );
        if ( wordsActivity != null ) {
            Dictionary dict = wordsActivity.dictionaryHolder.getDictionary();
            // The path list is kept so that onResume can re-enter it.
            items = dict.getCurrentPathList();
        }

        updateColumnCount();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if ( wordsActivity != null ) {
            Dictionary dict = wordsActivity.dictionaryHolder.getDictionary();
            // Clears the path the dictionary is on now and re-enters the list captured in
            // onCreateView. items stays null if there was no activity when the view was created.
            dict.clearCurrentPath().enterPath( items );
        }
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged( newConfig );
        // Orientation may have changed, so the column count is chosen again.
        updateColumnCount();
    }

    @Override
    protected ItemClickListener createItemClickListener() { return new PictureItemClickListener(this); }

    @Override
    protected final void searchAndShow( String query ) {
    }
}
