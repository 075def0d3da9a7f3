package com.evrivo.core.list;

import android.app.Activity;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.WordListAdapter;

/**
 * A list of brand entries (entries that may refer to another entry) of a dictionary list.
 */
public class BrandsAdapter extends WordListAdapter {

    public BrandsAdapter(Activity activity, Dictionary dictionary, int listIndex, int count) {
        super(activity, dictionary, listIndex, count);
    }

    public final boolean hasBrands() {
        return getCount() > 0;
    }

    public final WordItem getBrand(int index) {
        return getWordItem(index);
    }
}
