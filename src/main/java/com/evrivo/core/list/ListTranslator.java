package com.evrivo.core.list;

import android.app.Activity;
import android.view.View;

import com.evrivo.core.Dictionary;
import com.evrivo.core.InputController;
import com.evrivo.core.SearchType;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.core.adapter.ResultListAdapter;
import com.evrivo.core.adapter.SearchResultList;
import com.torvibex.dictionary.TranslationHost;

import java.util.List;

/**
 * The result list of a search: the entries of one result list (ItemSource), or of the first of
 * several result lists. Its host hears which entry is opened. A spelling search's list counts one
 * row more than its suggestions: its first row is the list's name ("Did you mean").
 */
public abstract class ListTranslator extends ResultListAdapter {

    protected final InputController inputController;
    private final String name;

    public ListTranslator(Activity activity, Dictionary dictionary, ItemSource source, InputController inputController) {
        super(activity, dictionary, source == null ? -1 : source.getListIndex(), source == null ? 0 : source.getCount());
        this.inputController = inputController;
        this.name = source instanceof SearchResultList ? ((SearchResultList) source).name : null;
    }

    public ListTranslator(Activity activity, Dictionary dictionary, List lists, InputController inputController) {
        this(activity, dictionary, lists == null || lists.isEmpty() ? null : (SearchResultList) lists.get(0), inputController);
    }

    public abstract TranslationHost getHost();

    private boolean titled() {
        return getListType() == SearchType.SpellingSearch;
    }

    @Override
    public WordItem getWordItem(int position) {
        return !titled() ? super.getWordItem(position) : position > 0 ? super.getWordItem(position - 1) : null;
    }

    @Override
    public View getItemView(int position, WordItem item, View convertView) {
        View row = super.getItemView(position, item, convertView);
        if (titled() && position == 0) {
            ((ItemViewHolder) row.getTag()).titleView.setText(name);
        }
        return row;
    }
}
