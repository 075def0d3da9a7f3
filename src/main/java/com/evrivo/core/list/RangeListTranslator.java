package com.evrivo.core.list;

import android.app.Activity;

import com.evrivo.core.Dictionary;
import com.evrivo.core.adapter.HeadwordAdapter;
import com.torvibex.dictionary.TranslationHost;

/**
 * The headword (suggestion) list: the entries of list listIndex, count rows.
 */
public abstract class RangeListTranslator extends HeadwordAdapter {

    public RangeListTranslator(Activity activity, Dictionary dictionary, int listIndex, int count, boolean clickable) {
        super(activity, dictionary, listIndex, count, clickable);
    }

    public abstract TranslationHost getHost();
}
