/*
 * TextView that draws its text twice so the letters get an outline. The first pass strokes them in
 * black, 1.5 dp wide; the second fills them in white, or in light grey while the view is pressed.
 * Touches are also passed to a GestureDetector with this view as its listener, and then handled by
 * TextView as usual.
 */
package com.evrivo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.jalnovex.dictionary.french.TypefaceHelper;
import com.evrivo.core.CoreUtils;

public class StrokeTextView extends TextView implements GestureDetector.OnGestureListener {

    private TapListener tapListener;
    private GestureDetector gestureDetector;


    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, this);
        TypefaceHelper.setTypeface(this, CoreUtils.getDefaultTypeface(context));
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // The detector's result is ignored in onTouchEvent, so returning false here changes
        // nothing about touch handling.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint tp = getPaint();

        //Draw the outline of the text
        tp.setStyle(Paint.Style.STROKE);
        tp.setStrokeJoin(Paint.Join.ROUND);
        tp.setStrokeMiter(10);
        setTextColor(Color.BLACK);
        // Converts 1.5 dp to pixels for the current screen density.
        tp.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics()));
        super.onDraw(canvas);

        //Draw the inside of the text
        tp.setStyle(Paint.Style.FILL);
        // The pressed state comes from TextView's normal touch handling, so the fill turns grey
        // while a finger is down.
        setTextColor(isPressed() ? 0xffcccccc : Color.WHITE);
        super.onDraw(canvas);
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        if (tapListener != null) {
            TapListener listener = tapListener;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        // The detector only observes the event. super.onTouchEvent still handles it, which keeps
        // the pressed state and the clicks working.
        gestureDetector.onTouchEvent(motionevent);
        return super.onTouchEvent(motionevent);
    }

    public void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }

}
