/*
 * Adds nothing to DictionaryListAdapter, so the grid takes its rows, its list lookup and its
 * forceClear reset from that class.
 */
package com.evrivo.core.adapter;

import android.app.Activity;

import com.evrivo.core.Dictionary;

/**
 * A DictionaryListAdapter for a grid of pictures.
 */
public class DictionaryGridAdapter extends DictionaryListAdapter {

    public DictionaryGridAdapter(Activity activity, Dictionary dictionary, int listIndex, int count, boolean forceClear) {
        super(activity, dictionary, listIndex, count, forceClear);
    }
}
