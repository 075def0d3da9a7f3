package com.evrivo.branding.drawer;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the language list: its label, and its flag for item rows.
 */
final class LanguageViewHolder {
    final LanguageListAdapter adapter;
    TextView title;
    ImageView icon;

    LanguageViewHolder(LanguageListAdapter adapter) {
        this.adapter = adapter;
    }
}
