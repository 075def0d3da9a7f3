/*
 * Adapter that shows a list of product ids as rows in a purchase dialog, each with an icon and a
 * formatted name looked up in the product catalog. Recycled row views are reused, and no row can
 * be selected.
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
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.ActionBarActivity;

import java.util.List;

final class CatalogItemAdapter extends ArrayAdapter {

    final ActionBarActivity activity;

    private LayoutInflater inflater;

    CatalogItemAdapter(Context context, List list, ActionBarActivity actionbaractivity) {
        super(context, R.layout.mcatalog_item_in_purchase_dialog, list);
        activity = actionbaractivity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // A new row is inflated only when no recycled view is passed in; otherwise the old row's
        // views are overwritten.
        if (view == null)
            view = inflater.inflate(R.layout.mcatalog_item_in_purchase_dialog, viewgroup, false);
        // Each item is a product id string, and the catalog lookup gives both the icon resource
        // and a multi-line name joined with HTML line breaks.
        CatalogProduct product = ProductCatalog.getInstance().findProduct((String)getItem(i));
        ((ImageView)view.findViewById(R.id.icon)).setImageResource(product.resolveResource(activity.getResources(), activity.getPackageName()));
        ((TextView)view.findViewById(R.id.name)).setText(product.getFormattedText("<br/>", true));
        return view;
    }

    /**
     * Returning false for every position makes all rows non-clickable, so the list is for display
     * only.
     */
    @Override
    public final boolean isEnabled(int i) {
        return false;
    }
}
