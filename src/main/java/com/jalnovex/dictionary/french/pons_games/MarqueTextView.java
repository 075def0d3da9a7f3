/*
 * A single-line TextView that scrolls overflowing text as an endless marquee and acts as if it
 * always had focus.
 */
package com.jalnovex.dictionary.french.pons_games;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueTextView extends TextView {
    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.setMarqueeRepeatLimit(-1);
        this.setSingleLine(true);
    }

    /**
     * TextView runs its marquee only for a focused or selected view, so always reporting focus
     * keeps it scrolling.
     */
    public boolean isFocused() {
        return true;
    }

    /**
     * Only focus gains reach the superclass, so losing focus does not stop the marquee.
     */
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if(focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }

    }

    public void onWindowFocusChanged(boolean focused) {
        if(focused) {
            super.onWindowFocusChanged(focused);
        }

    }
}
