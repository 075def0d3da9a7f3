/*
 * Opens a popup menu of source-language choices anchored on the fragment's anchor view. The
 * options come from the language picker, filtered by the current category, and a
 * PopupMenuItemListener maps the chosen item back to its option.
 */
package com.jalnovex.dictionary.french;

import android.content.res.Resources;
import android.support.v7.widget.PopupMenu;
import android.util.Pair;
import android.view.View;

import com.jalnovex.dictionary.french.catalog.CategoryFilter;
import com.jalnovex.dictionary.french.catalog.LanguagePicker;

import java.util.ArrayList;

final class PopupMenuClickListener implements View.OnClickListener {
    final CatalogoFragment fragment;
    final ArrayList list;
    final LanguagePicker section;
    final Resources resources;

    PopupMenuClickListener(CatalogoFragment catalogoFragment, LanguagePicker languagePicker, Resources resources, ArrayList list) {
        this.fragment = catalogoFragment;
        this.section = languagePicker;
        this.resources = resources;
        this.list = list;
    }

    @Override
    public final void onClick(View v) {
        PopupMenu menu = new PopupMenu(this.fragment.getActivity(), this.fragment.anchorView);
        ArrayList<Pair> options = this.section.getFromLanguageOptions(this.resources, this.list, CategoryFilter.getInstance().getCategory());
        // Each item's id is its index in options and its title is the pair's second element, so
        // the item listener can index the same list. For example, the third option gets id 2.
        for (int i = 0; i < options.size(); i++) {
            menu.getMenu().add(0, i, 0, (CharSequence) ((Pair) options.get(i)).second);
        }
        menu.setOnMenuItemClickListener(new PopupMenuItemListener(this, options));
        menu.show();
    }
}
