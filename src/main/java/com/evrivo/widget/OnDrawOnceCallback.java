package com.evrivo.widget;

/**
 * Told once, after an ImageViewDrawNotify has drawn for the first time.
 */
public interface OnDrawOnceCallback {

    void onDrawOnce();
}
