package com.evrivo.core.adapter;

import android.app.Activity;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

/**
 * The list of search results of a words screen, with an optional footer row (e.g. "buy" in the
 * demo).
 */
public class ResultListAdapter extends WordListAdapter {

    private WordItem footer;

    public ResultListAdapter(Activity activity, Dictionary dictionary, int listIndex, int count) {
        super(activity, dictionary, listIndex, count);
    }

    public final void setFooter(WordItem footer) {
        this.footer = footer;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return super.getCount() + (footer == null ? 0 : 1);
    }

    @Override
    public WordItem getWordItem(int position) {
        if (footer != null && position == getCount() - 1) {
            return footer;
        }
        return super.getWordItem(position);
    }
}
