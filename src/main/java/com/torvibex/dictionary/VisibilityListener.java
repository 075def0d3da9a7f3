/*
 * Callbacks for hiding and showing a pen reader.
 */
package com.torvibex.dictionary;

public interface VisibilityListener {
    void hidePenReader();

    void showPenReader();
}
