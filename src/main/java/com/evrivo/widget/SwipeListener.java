package com.evrivo.widget;

/**
 * Told of a horizontal swipe: towards the next page or the previous one, with the part of the
 * width swiped so far.
 */
public interface SwipeListener {

    void onSwipe(boolean showNextPage, float ratio);
}
