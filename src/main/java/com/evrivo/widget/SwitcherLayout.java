package com.evrivo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One page of the article switcher: a frame holding the article and its notices.
 */
public class SwitcherLayout extends FrameLayout {

    public SwitcherLayout(Context context) {
        super(context);
    }

    public SwitcherLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
