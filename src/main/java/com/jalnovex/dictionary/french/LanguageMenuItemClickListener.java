/*
 * Applies a choice from the language popup. The item id indexes the option list to get the
 * language code. Only a code different from the picker's current one is saved, and it then
 * triggers showDetail with the detail container on tablets and null otherwise.
 */
package com.jalnovex.dictionary.french;

import android.support.v7.widget.PopupMenu;
import android.util.Pair;
import android.view.MenuItem;

import java.util.ArrayList;

final class LanguageMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
   
   final LanguageMenuClickListener owner;
   final ArrayList items;

   LanguageMenuItemClickListener(LanguageMenuClickListener owner, ArrayList items) {
      this.owner = owner;
      this.items = items;
   }

   public final boolean onMenuItemClick(MenuItem menuItem) {
      String languageCode = (String)((Pair)this.items.get(menuItem.getItemId())).first;
      if(!this.owner.languageSelector.getToLanguage().equals(languageCode)) {
         this.owner.languageSelector.setToLanguage(languageCode);
         this.owner.fragment.showDetail(TabletLayoutHelper.isTablet()?this.owner.fragment.detailContainer:null);
      }

      return true;
   }
}
