package com.evrivo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that tells its callback when it has first been drawn (e.g. a splash image is on
 * screen).
 */
public class ImageViewDrawNotify extends ImageView {

    private OnDrawOnceCallback callback;

    public ImageViewDrawNotify(Context context) {
        super(context);
    }

    public ImageViewDrawNotify(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setOnDrawOnceCallback(OnDrawOnceCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (callback != null) {
            OnDrawOnceCallback once = callback;
            callback = null;
            once.onDrawOnce();
        }
    }
}
