package com.evrivo.widget;

import android.view.MotionEvent;

/**
 * Watches the touches of a content view: each event, and when a touch starts and ends.
 */
public interface ContentTouchListener {

    void onTouchEvent(MotionEvent event);

    void onTouchStateChanged(boolean active);
}
