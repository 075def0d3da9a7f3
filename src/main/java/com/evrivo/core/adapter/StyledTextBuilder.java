/*
 * Turns plain or style-annotated entry text into SpannableStringBuilder row text. formatField
 * walks a stylized variant in which style objects and text parts alternate, appending each text
 * and giving it the spans of the latest style seen. The private applyStyle is the one place that
 * maps a style's bold, italic, underline and colour to spans. No state is kept between calls.
 */
package com.evrivo.core.adapter;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.evrivo.core.WordItem;
import com.evrivo.translation.SldStyleInfo;

/**
 * Builds row texts with the dictionary's text styles (bold, italic, underline, colour).
 */
public final class StyledTextBuilder {

    public final SpannableStringBuilder plainText(String text) {
        // A null text becomes an empty builder, so callers always get a builder, and applyStyle
        // then sees length 0 and adds nothing.
        return new SpannableStringBuilder(text == null ? "" : text);
    }

    public final SpannableStringBuilder applyStyle(SldStyleInfo style, String text) {
        SpannableStringBuilder builder = plainText(text);
        applyStyle(builder, style, 0, builder.length());
        return builder;
    }

    /**
     * A text variant of the item with its styles: the stylized variant's parts are texts, each
     * styled by the SldStyleInfo before it; without one, the plain variant.
     */
    public final SpannableStringBuilder formatField(WordItem item, int variantId) {
        Object[] parts = item.getStylizedVariant(variantId);
        if (parts == null) {
            // Without a stylized variant the plain field is used, and a null field gives an empty
            // builder.
            return plainText(item.getField(variantId));
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Text before the first style object gets no spans, because applyStyle returns at once on
        // a null style.
        SldStyleInfo style = null;
        for (Object part : parts) {
            if (part instanceof SldStyleInfo) {
                style = (SldStyleInfo) part;
            } else if (part != null) {
                // start and the new length bound only the part just appended. For example, with
                // parts style A, "ab", style B, "cd", style B covers characters 2 to 4.
                int start = builder.length();
                builder.append(part.toString());
                applyStyle(builder, style, start, builder.length());
            }
        }
        return builder;
    }

    private static void applyStyle(SpannableStringBuilder builder, SldStyleInfo style, int start, int end) {
        // An empty range is skipped, which covers an empty part.
        if (style == null || start >= end) {
            return;
        }
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        // Bold and italic together become one BOLD_ITALIC span, not two spans.
        if (style.isBold() && style.isItalic()) {
            builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, flags);
        } else if (style.isBold()) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flags);
        } else if (style.isItalic()) {
            builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, flags);
        }
        if (style.isUnderline()) {
            builder.setSpan(new UnderlineSpan(), start, end, flags);
        }
        // A colour of 0 adds no colour span.
        if (style.getColor() != 0) {
            // The alpha byte is forced to opaque, e.g. 0x336699 becomes 0xFF336699, so an RGB
            // value without alpha still shows.
            builder.setSpan(new ForegroundColorSpan(0xFF000000 | style.getColor()), start, end, flags);
        }
    }
}
