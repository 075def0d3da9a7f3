/*
 * Starts multi-selection on a long press. For a product row it opens the support action mode, with
 * the fragment's callback, if none is active, then toggles the item in the selection. Fallback
 * rows return false, leaving the press unconsumed.
 */
package com.jalnovex.dictionary.french;

import android.view.View;
import android.widget.AdapterView;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.ActionBarActivity;

final class CatalogItemLongClickListener implements AdapterView.OnItemLongClickListener {
   
   final CatalogoFragment fragment;

   CatalogItemLongClickListener(CatalogoFragment fragment) {
      this.fragment = fragment;
   }

   public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
      boolean result;
      CatalogProduct item = (CatalogProduct)this.fragment.adapter.getItem(position);
      if(!CatalogProduct.isFallback(item)) {
         // An active mode is reused; the callback's destroy handler sets this back to null when
         // the mode ends.
         if(fragment.actionMode == null) {
            fragment.actionMode = ((ActionBarActivity)fragment.getActivity()).startSupportActionMode(fragment.actionModeCallback);
         }

         this.fragment.toggleSelection(item);
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
