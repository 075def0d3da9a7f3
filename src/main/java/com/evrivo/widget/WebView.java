/*
 * Forwards every touch to an optional ContentTouchListener, reporting when a touch begins and
 * ends, and then lets the platform WebView handle the touch as usual.
 */
package com.evrivo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The article WebView: passes its touches to a ContentTouchListener before handling them.
 */
public class WebView extends android.webkit.WebView {

    private ContentTouchListener touchListener;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public final void setOnScrollListener(ContentTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouchEvent(event);
            // Down starts a touch, and up or cancel ends it; moves and extra pointers only reach
            // onTouchEvent.
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                touchListener.onTouchStateChanged(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchListener.onTouchStateChanged(false);
            }
        }
        // The superclass always gets the event too, so scrolling and links work whatever the
        // listener does.
        return super.onTouchEvent(event);
    }
}
