/*
 * EditText that applies the app's default typeface from each of its three constructors, so
 * inflated and code-built instances look the same. It also reports every size change to one
 * optional SizeChangeListener.
 */
package com.evrivo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.jalnovex.dictionary.french.TypefaceHelper;
import com.evrivo.core.CoreUtils;

/**
 * Simple wrapper for edit text
 */

public class SimpleEditText extends EditText {

    private SizeChangeListener listener;

    public SimpleEditText(Context context) {
        super(context);
        applyTypeface();
    }

    public SimpleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public SimpleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    private void applyTypeface() {
        // isInEditMode is true in layout-editor previews. There the typeface lookup is skipped and
        // the platform font shows.
        if (!isInEditMode()) {
            TypefaceHelper.setTypeface(this, CoreUtils.getDefaultTypeface(getContext()));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // super runs first, so the listener is called after the view has taken on its new size.
        super.onSizeChanged(w, h, oldw, oldh);
        if(listener != null){
            listener.onSizeChanged();
        }
    }

    /**
     * Only one listener is kept; a new call replaces it, and null stops the notifications.
     */
    public void setListener(SizeChangeListener listener) {
        this.listener = listener;
    }
}
