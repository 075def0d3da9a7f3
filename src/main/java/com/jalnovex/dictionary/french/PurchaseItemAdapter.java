/*
 * Fills the purchase dialog's list with one row per product, showing its icon and its formatted
 * text with line breaks written as "<br/>".
 */
package com.jalnovex.dictionary.french;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.ActionBarActivity;

final class PurchaseItemAdapter extends ArrayAdapter {
   
   private LayoutInflater inflater;
   final ActionBarActivity activity;

   PurchaseItemAdapter(Context context, CatalogProduct[] games, ActionBarActivity activity) {
      super(context, R.layout.mcatalog_item_in_purchase_dialog, games);
      this.inflater = activity.getLayoutInflater();
      this.activity = activity;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      // A single row layout is used, so any convertView handed back can be reused as is.
      if(convertView == null) {
         view = this.inflater.inflate(R.layout.mcatalog_item_in_purchase_dialog, parent, false);
      }

      CatalogProduct g = (CatalogProduct)this.getItem(position);
      ((ImageView)view.findViewById(R.id.icon)).setImageResource(g.resolveResource(this.activity.getResources(), this.activity.getPackageName()));
      ((TextView)view.findViewById(R.id.name)).setText(g.getFormattedText("<br/>", true));
      return view;
   }

   /**
    * Every row reports disabled, so the list is display-only and its rows cannot be clicked or
    * selected.
    */
   public final boolean isEnabled(int position) {
      return false;
   }
}
