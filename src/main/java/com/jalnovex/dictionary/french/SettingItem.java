/*
 * A settings row built from the shared checkbox-item layout. createView inflates the layout, fills
 * in title and summary, hides the checkbox and routes clicks to onItemClick, which runs the
 * optional clickAction. Subclasses override createView and onItemClick to add behaviour.
 */
package com.jalnovex.dictionary.french;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SettingItem {
    private final LayoutInflater inflater;
    protected LinearLayout layout;
    private CharSequence title;
    private CharSequence summary;
    protected Runnable clickAction;

    public SettingItem(CharSequence title, CharSequence summary,
                       LayoutInflater inflater, Runnable clickAction) {
        this.title = title;
        this.summary = summary;
        this.inflater = inflater;
        this.clickAction = clickAction;
    }

    /**
     * Requires createView to have run first, because layout is null until then.
     */
    public final void addTo(LinearLayout parent) {
        parent.addView(layout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected void onItemClick() {
        if (clickAction != null) {
            clickAction.run();
        }
    }

    public SettingItem createView() {
        // Inflated without a parent, so addTo supplies the layout params later.
        layout = (LinearLayout) inflater.inflate(R.layout.settings_checkbox_item, null);
        layout.setOnClickListener(new ItemClickListener(this));
        ((TextView) layout.findViewById(R.id.title)).setText(title);
        // A null or empty summary hides its view (8 is View.GONE), so the row shows only the
        // title.
        if (TextUtils.isEmpty(summary)) {
            ((TextView) layout.findViewById(R.id.summary)).setVisibility(8);
        } else {
            ((TextView) layout.findViewById(R.id.summary)).setText(summary);
        }

        // Hidden here for plain rows; CheckboxSettingItem shows it again after calling this
        // method.
        layout.findViewById(R.id.checkbox).setVisibility(8);
        TabletLayoutHelper.ensureSpacers(layout);
        return this;
    }

    public final void refresh() {
        TabletLayoutHelper.ensureSpacers(layout);
    }
}
