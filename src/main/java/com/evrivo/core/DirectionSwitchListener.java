package com.evrivo.core;

import android.view.MotionEvent;

/**
 * A word list that switches the translation direction on a swipe.
 */
public interface DirectionSwitchListener
{
    public Dictionary getDictionary();

    public void dispatchListTouch(MotionEvent event);

    public void onSwitchDirection();
}
