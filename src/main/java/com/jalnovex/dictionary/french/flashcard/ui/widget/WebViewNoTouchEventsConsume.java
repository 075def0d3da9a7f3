/*
 * WebView that never handles touches: onTouchEvent returns false, so touches fall through to the
 * enclosing views, such as the list row. The three constructors forward to WebView's standard ones
 * so the view can be built in code or inflated from XML.
 */
package com.jalnovex.dictionary.french.flashcard.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class WebViewNoTouchEventsConsume extends WebView {
    public WebViewNoTouchEventsConsume(Context context) {
        super(context);
    }

    public WebViewNoTouchEventsConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewNoTouchEventsConsume(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false marks the event as not consumed, so the parent views receive it.
        return false;
    }
}
