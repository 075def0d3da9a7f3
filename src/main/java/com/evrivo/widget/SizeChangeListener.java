package com.evrivo.widget;

/**
 * Told when a SimpleEditText changes its size.
 */
public interface SizeChangeListener {

    void onSizeChanged();
}
