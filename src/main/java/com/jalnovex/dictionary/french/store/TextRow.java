/*
 * Holds a row's root and text views, starting hidden. A bare TextView serves as its own text and
 * has no extra text; otherwise both are looked up by id.
 */
package com.jalnovex.dictionary.french.store;

import android.view.View;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;

public final class TextRow {
    public final View root;
    public final TextView text;
    public final TextView textExtra;

    public TextRow(View view) {
        root = view;
        root.setVisibility(View.GONE);
        boolean isTextView = view instanceof TextView;
        text = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(R.id.text);
        textExtra = isTextView ? null : (TextView) view.findViewById(R.id.text_extra);
    }
}
