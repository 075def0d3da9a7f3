/*
 * Applies the language chosen in the source-language popup, and redraws the fragment's detail view
 * only when the language changed.
 */
package com.jalnovex.dictionary.french;

import android.support.v7.widget.PopupMenu;
import android.util.Pair;
import android.view.MenuItem;

import java.util.ArrayList;

final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final PopupMenuClickListener parent;
    final ArrayList list;

    PopupMenuItemListener(PopupMenuClickListener popupMenuClickListener, ArrayList list) {
        this.parent = popupMenuClickListener;
        this.list = list;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The item id is an index into the option list, and the pair's first element is the
        // language value.
        String language = (String) ((Pair) this.list.get(item.getItemId())).first;
        if (!this.parent.section.getFromLanguage().equals(language)) {
            this.parent.section.setFromLanguage(language);
            // On tablets the detail container is passed; on phones null is passed.
            this.parent.fragment.showDetail(TabletLayoutHelper.isTablet() ? this.parent.fragment.detailContainer : null);
        }
        return true;
    }
}
