package com.evrivo.core.adapter;

import android.app.Activity;

import com.evrivo.core.Dictionary;
import com.evrivo.core.ItemHighlight;
import com.evrivo.core.MorphologyMatch;

/**
 * The headword list of a search screen. When the typed word is only found through its base form,
 * the base form's row is marked as a hint until the list moves away from it.
 */
public class HeadwordAdapter extends WordListAdapter {

    private int hintPosition = -1;

    public HeadwordAdapter(Activity activity, Dictionary dictionary, int listIndex, int count, boolean clickable) {
        super(activity, dictionary, listIndex, count, clickable);
    }

    public final void showHint(MorphologyMatch match) {
        hintPosition = match.wordIndex;
        setHighlight(new ItemHighlight(match.word));
    }

    public final int getHintPosition() {
        return hintPosition;
    }

    @Override
    protected final ItemHighlight getHighlight(int position) {
        return position == hintPosition ? highlight : null;
    }

    public final void clearHint() {
        hintPosition = -1;
        setHighlight(null);
    }
}
