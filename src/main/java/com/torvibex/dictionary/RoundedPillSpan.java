/*
 * Draws a span as a filled, shadowed rounded rectangle with the text inside. The fill colour,
 * shadow colour and corner radius are fixed at construction, and the text colour and padding come
 * from PillSpan.
 */
package com.torvibex.dictionary;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

final class RoundedPillSpan extends PillSpan {
    private int fillColor;
    private int shadowColor;
    private float cornerRadius;

    private RoundedPillSpan(float padding, int textColor, int inactiveBgColor, int inactiveShadowColor, float cornerRadius) {
        super(padding, textColor);

        this.fillColor = inactiveBgColor;
        this.shadowColor = inactiveShadowColor;
        this.cornerRadius = cornerRadius;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible overload.
     */
    RoundedPillSpan(float padding, int textColor, int inactiveBgColor, int inactiveShadowColor, float cornerRadius, byte b) {
        this(padding, textColor, inactiveBgColor, inactiveShadowColor, cornerRadius);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float width = paint.measureText(text.subSequence(start, end).toString());

        paint.setColor(fillColor);

        // Shadow blur of 2 dp, offset 1 dp downward.
        paint.setShadowLayer(2f * density, 0f, density, shadowColor);

        // The rectangle runs from x + 1 dp to x + width + 2 × padding, leaving 1 dp of the
        // reported span width free on each side, and its bottom sits 4 dp above the line bottom.
        // Example: density 2, padding 20 and text 100 give left x + 2, right x + 140, span width
        // 142.
        canvas.drawRoundRect(new RectF(x + density, top, x + width + padding * 2, bottom - 4F * density), cornerRadius, cornerRadius, paint);

        // The paint is shared with the rest of the text, so the shadow is cleared before the text
        // and any later drawing.
        paint.clearShadowLayer();

        paint.setColor(textColor);
        // The text starts padding pixels from x, inside the rectangle that begins 1 dp in, and its
        // baseline sits 1 dp lower.
        canvas.drawText(text, start, end, x + padding, y + 1F * density, paint);
    }
}
