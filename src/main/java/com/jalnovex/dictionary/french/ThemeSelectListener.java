/*
 * Item-click handler for the theme picker: saves the theme at the clicked position, then runs the
 * caller's callback. The position indexes themes directly, matching the adapter's order.
 */
package com.jalnovex.dictionary.french;

import android.view.View;
import android.widget.AdapterView;

final class ThemeSelectListener implements AdapterView.OnItemClickListener {

    final ThemeChooser chooser;
    final Runnable onSelected;

    ThemeSelectListener(ThemeChooser chooser, Runnable onSelected) {
        this.chooser = chooser;
        this.onSelected = onSelected;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        chooser.setTheme(chooser.themes[position]);
        onSelected.run();
    }
}
