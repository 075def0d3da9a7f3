package com.evrivo.core.list;

import android.app.Activity;

import com.evrivo.core.Dictionary;
import com.evrivo.core.adapter.WordListAdapter;
import com.torvibex.dictionary.TranslationHost;

/**
 * The dictionary list of a words screen: the entries of list listIndex, count rows.
 */
public abstract class RangeGroupTranslator extends WordListAdapter {

    public RangeGroupTranslator(Activity activity, Dictionary dictionary, int listIndex, int count, boolean clickable) {
        super(activity, dictionary, listIndex, count, clickable);
    }

    public abstract TranslationHost getHost();
}
