package com.evrivo.core.adapter;

/**
 * Told when a word list starts or stops scrolling (the AbsListView scroll states) and when its
 * first visible row changes.
 */
public interface ScrollListener {

    void onScrollStateChanged(int state);

    void onScrollPositionChanged(int position);
}
