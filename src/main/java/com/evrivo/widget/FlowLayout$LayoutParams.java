/*
 * Per-child settings for FlowLayout. breaksLine and trailingSpace come from XML attributes. left
 * and top are written by FlowLayout.onMeasure and read by its onLayout, so they are valid only
 * after a measure pass.
 */
package com.evrivo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jalnovex.dictionary.french.AttrIds;

public class FlowLayout$LayoutParams extends ViewGroup.LayoutParams
{

    public boolean breaksLine;
    int left;
    int top;
    public int trailingSpace;

    public FlowLayout$LayoutParams(int width, int height)
    {
        super(width, height);
    }

    public FlowLayout$LayoutParams(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.slideAttrs);
        try
        {
            // The default -1 means "not set". FlowLayout then uses its own horizontalSpacing
            // instead.
            trailingSpace = a.getDimensionPixelSize(1, -1);
            breaksLine = a.getBoolean(0, false);
        }
        finally
        {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            a.recycle();
        }
    }
}
