package com.evrivo.widget;

/**
 * Set on a StrokeTextView to hear of its taps.
 */
public interface TapListener {
}
