/*
 * Opens a popup menu of target languages anchored at the fragment's anchor view. The language
 * picker supplies the options for the current category filter as pairs of code and label, and only
 * the label is shown. The same pair list goes to LanguageMenuItemClickListener, which maps a
 * chosen item back to its code.
 */
package com.jalnovex.dictionary.french;

import android.content.res.Resources;
import android.util.Pair;
import android.view.View;

import com.jalnovex.dictionary.french.catalog.CategoryFilter;
import com.jalnovex.dictionary.french.catalog.LanguagePicker;

import java.util.ArrayList;

final class LanguageMenuClickListener implements View.OnClickListener {
   
   final CatalogoFragment fragment;
   final LanguagePicker languageSelector;
   final Resources resources;
   final ArrayList languageList;

   LanguageMenuClickListener(CatalogoFragment fragment, LanguagePicker languageSelector, Resources resources, ArrayList languageList) {
      this.fragment = fragment;
      this.languageSelector = languageSelector;
      this.resources = resources;
      this.languageList = languageList;
   }

   public final void onClick(View v) {
      android.support.v7.widget.PopupMenu popup = new android.support.v7.widget.PopupMenu(this.fragment.getActivity(), this.fragment.anchorView);
      // Built on every click, so the list follows whatever category is in effect at that moment.
      ArrayList options = this.languageSelector.getToLanguageOptions(this.resources, this.languageList, CategoryFilter.getInstance().getCategory());

      // menu item id is the index into the options list
      for(int i = 0; i < options.size(); ++i) {
         popup.getMenu().add(0, i, 0, (CharSequence)((Pair)options.get(i)).second);
      }

      popup.setOnMenuItemClickListener(new LanguageMenuItemClickListener(this, options));
      popup.show();
   }
}
