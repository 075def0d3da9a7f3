package com.evrivo.core.list;

import android.app.Activity;

import com.evrivo.core.Dictionary;
import com.evrivo.core.InputController;
import com.evrivo.core.adapter.ResultListAdapter;
import com.evrivo.core.adapter.SearchResultList;
import com.torvibex.dictionary.TranslationHost;

import java.util.List;

/**
 * The result list of a search: the entries of one result list (ItemSource), or of the first of
 * several result lists. Its host hears which entry is opened.
 */
public abstract class ListTranslator extends ResultListAdapter {

    protected final InputController inputController;

    public ListTranslator(Activity activity, Dictionary dictionary, ItemSource source, InputController inputController) {
        super(activity, dictionary, source == null ? -1 : source.getListIndex(), source == null ? 0 : source.getCount());
        this.inputController = inputController;
    }

    public ListTranslator(Activity activity, Dictionary dictionary, List lists, InputController inputController) {
        this(activity, dictionary, lists == null || lists.isEmpty() ? null : (SearchResultList) lists.get(0), inputController);
    }

    public abstract TranslationHost getHost();
}
