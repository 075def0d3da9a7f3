/*
 * Draws the span's text in its own colour with an underline, starting padding pixels from x. The
 * width comes from PillSpan, so it matches the pill spans.
 */
package com.torvibex.dictionary;

import android.graphics.Canvas;
import android.graphics.Paint;

final class UnderlineTextSpan extends PillSpan {
    private UnderlineTextSpan(float padding, int textColor) {
        super(padding, textColor);
    }

    UnderlineTextSpan(float padding, int textColor, byte b) {
        this(padding, textColor);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setColor(textColor);

        // Adds the underline flag to the paint passed in, keeping its other flags.
        paint.setFlags(paint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The baseline is used unchanged, unlike the pill span, which moves its text 1 dp lower.
        canvas.drawText(text, start, end, x + padding, y, paint);
    }
}
