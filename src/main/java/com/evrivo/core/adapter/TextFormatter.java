/*
 * Wraps a whole title in a single bold, italic or bold-italic StyleSpan.
 */
package com.evrivo.core.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Sets a row title in bold and/or italic.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    public static CharSequence format(CharSequence text, Context context, boolean bold, boolean italic) {
        // A null text, or neither flag set, returns the input as is, without making a builder.
        if (text == null || (!bold && !italic)) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Both flags give BOLD_ITALIC; otherwise the one flag that is set picks the style.
        int style = bold && italic ? Typeface.BOLD_ITALIC : bold ? Typeface.BOLD : Typeface.ITALIC;
        builder.setSpan(new StyleSpan(style), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
