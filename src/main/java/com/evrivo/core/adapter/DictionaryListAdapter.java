package com.evrivo.core.adapter;

import android.app.Activity;
import android.view.View;

import com.evrivo.core.AdapterHost;
import com.evrivo.core.Dictionary;
import com.jalnovex.dictionary.french.R;

/**
 * The list of one dictionary list (listIndex) with count rows, for the picture dictionary
 * screens; forceClear starts the list from the top. The screen that shows it is its host.
 */
public class DictionaryListAdapter extends WordListAdapter {

    /**
     * The list of the screen that shows this adapter (the window's view before it has one).
     */
    protected final View listView;

    public DictionaryListAdapter(Activity activity, Dictionary dictionary, int listIndex, int count, boolean forceClear) {
        super(activity, dictionary, listIndex, count);
        View list = activity.findViewById(R.id.list);
        listView = list != null ? list : activity.getWindow().getDecorView();
        if (forceClear && listIndex >= 0) {
            dictionary.selectListIndex(listIndex).clearCurrentPath();
        }
    }

    public AdapterHost getHost() {
        return null;
    }
}
