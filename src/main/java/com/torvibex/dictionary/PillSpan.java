/*
 * Base for replacement spans that draw text with horizontal padding. The reported width is the
 * text width plus padding on both sides plus one dp, and the font metrics are left untouched.
 */
package com.torvibex.dictionary;

import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

abstract class PillSpan extends ReplacementSpan {
    /**
     * Pixels per dp, computed once when the class loads, from the application's display metrics.
     */
    static float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, LaunchApplication.getInstance().getResources().getDisplayMetrics());
    float padding;
    int textColor;

    PillSpan(float padding, int textColor) {
        this.padding = padding;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: density 2, padding 10 and text 50 px wide give 2 + 20 + 50 = 72, truncated to
        // int.
        return (int) (density + padding * 2f + paint.measureText(text.subSequence(start, end).toString()));
    }
}
