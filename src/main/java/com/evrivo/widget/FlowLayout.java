/*
 * onMeasure does the placement. It walks the children in order, wraps rows, and stores each
 * child's position in its FlowLayout$LayoutParams. onLayout then only applies those stored
 * positions, so it depends on a measure pass having run first. drawChild adds red line markers to
 * show trailing spaces and line breaks. The public gameOver flag makes the layout take every touch
 * event away from its children.
 */
package com.evrivo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnovex.dictionary.french.AttrIds;

/**
 * Places children left to right and wraps them into a new row when the width runs out
 * or when the previous child asks for a line break.
 */

public class FlowLayout extends ViewGroup {

    /**
     * Default gap after each child. It is used only when that child's trailingSpace is negative.
     */
    private int horizontalSpacing;
    /**
     * Extra gap added between rows, never above the first or below the last.
     */
    private int verticalSpacing;
    private Paint linePaint;
    /**
     * When true, onInterceptTouchEvent returns true for every event, so the touch stream stops
     * going to the children.
     */
    public boolean gameOver = false;

    public FlowLayout(Context context, AttributeSet attr) {
        super(context, attr);
        TypedArray array = context.obtainStyledAttributes(attr, AttrIds.fadeAttrs);
        try
        {
            horizontalSpacing = array.getDimensionPixelSize(0, 0);
            verticalSpacing = array.getDimensionPixelSize(1, 0);
        }
        finally
        {
            array.recycle();
        }
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(2);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
    {
        // Params of any other type are converted with
        // generateLayoutParams(ViewGroup.LayoutParams). That conversion keeps only width and
        // height and leaves trailingSpace at 0, not -1. For example, such a child gets a 0 px gap,
        // not horizontalSpacing.
        return p instanceof FlowLayout$LayoutParams;
    }

    @Override
    protected boolean drawChild(@NonNull Canvas canvas, @NonNull View child, long drawingTime)
    {
        boolean more = super.drawChild(canvas, child, drawingTime);
        FlowLayout$LayoutParams lp = (FlowLayout$LayoutParams) child.getLayoutParams();
        // Draws a bracket at the child's vertical centre: an 8 px tick at its right edge, a line
        // trailingSpace pixels long, and a tick at the far end.
        if (lp.trailingSpace > 0) {
            float x = child.getRight();
            float y = child.getTop() + child.getHeight() / 2f;
            canvas.drawLine(x, y - 4f, x, y + 4f, linePaint);
            canvas.drawLine(x, y, x + lp.trailingSpace, y, linePaint);
            canvas.drawLine(x + lp.trailingSpace, y - 4f, x + lp.trailingSpace, y + 4f, linePaint);
        }

        // Draws a small 6 px L-shape starting at the child's right edge to mark that the next
        // child starts a new row.
        if (lp.breaksLine) {
            float x = child.getRight();
            float y = child.getTop() + child.getHeight() / 2f;
            canvas.drawLine(x, y, x, y + 6f, linePaint);
            canvas.drawLine(x, y + 6f, x + 6f, y + 6f, linePaint);
        }
        return more;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new FlowLayout$LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FlowLayout$LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new FlowLayout$LayoutParams(p.width, p.height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (gameOver)
            return true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            View child = getChildAt(i);
            FlowLayout$LayoutParams lp = (FlowLayout$LayoutParams) child.getLayoutParams();
            // Ignores l, t, r and b. The coordinates stored during measuring are already relative
            // to this view and include its padding.
            child.layout(lp.left, lp.top, lp.left + child.getMeasuredWidth(), lp.top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Right padding is removed from the available width so children wrap before reaching it.
        // Left padding is counted in currentWidth instead.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width, rows never wrap. Every child goes on one row, and breaksLine
        // flags are ignored as well.
        boolean growHeight = (widthMode != MeasureSpec.UNSPECIFIED);

        int width = 0;
        int height = getPaddingTop();
        int currentWidth = getPaddingLeft();
        int pendingSpacing = 0;
        int currentHeight = 0;
        boolean breaksLine = false;

        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            FlowLayout$LayoutParams lp = (FlowLayout$LayoutParams) child.getLayoutParams();

            // This child's own gap: trailingSpace when it is 0 or more, otherwise
            // horizontalSpacing.
            pendingSpacing = lp.trailingSpace >= 0 ? lp.trailingSpace : horizontalSpacing;

            // Wraps when the previous child asked for a break or this child doesn't fit. The fit
            // test leaves out this child's own gap. For example, with widthSize 300, no padding,
            // 100 px children and 10 px gaps, the children start at x 0 and 110; the third would
            // need 220 + 100 = 320 > 300, so it wraps. A first child wider than widthSize also
            // wraps, which leaves an empty row only verticalSpacing high above it.
            if (growHeight && (breaksLine || (currentWidth + child.getMeasuredWidth() > widthSize)))
            {
                height += currentHeight + verticalSpacing;
                currentHeight = 0;
                // Records the finished row's width. The trailing gap is taken off using the gap
                // value just computed for the current child.
                width = Math.max(width, currentWidth - pendingSpacing);
                currentWidth = getPaddingLeft();
            }

            lp.left = currentWidth;
            lp.top = height;

            currentWidth += child.getMeasuredWidth() + pendingSpacing;
            currentHeight = Math.max(currentHeight, child.getMeasuredHeight());
            // The flag is carried to the next iteration, so a break always applies to the child
            // after the one that set it.
            breaksLine = lp.breaksLine;
        }

        // Closes the last row, which the loop never closes itself, and adds both horizontal
        // paddings back.
        width = Math.max(width, currentWidth - pendingSpacing) + getPaddingRight();
        height += currentHeight + getPaddingBottom();

        // resolveSize fits the content size to the parent's constraints; for example, an AT_MOST
        // limit caps it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
    public void setGameOver(boolean gameOver){
        this.gameOver = gameOver;
    }

}
