/*
 * Fills a display-only list with catalog products for a purchase dialog; each row shows an icon
 * and the product's formatted name.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;

final class ProductListAdapter
        extends ArrayAdapter
{
    final Activity activity;
    private LayoutInflater inflater;

    ProductListAdapter(Context context, CatalogProduct[] products, Activity activity1)
    {
        super(context, R.layout.mcatalog_item_in_purchase_dialog, products);
        activity = activity1;
        inflater = activity.getLayoutInflater();
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1 = view;
        // A recycled row view is reused, and a new one is inflated only when none is passed in.
        if(view1 == null)
            view1 = inflater.inflate(R.layout.mcatalog_item_in_purchase_dialog, viewgroup, false);
        CatalogProduct product = (CatalogProduct)getItem(i);
        ((ImageView)view1.findViewById(R.id.icon)).setImageResource(product.resolveResource(activity.getResources(), activity.getPackageName()));
        ((TextView)view1.findViewById(R.id.name)).setText(product.getFormattedText("<br/>", true));
        return view1;
    }

    /**
     * Every row reports disabled, so the rows can't be clicked or selected.
     */
    public final boolean isEnabled(int i)
    {
        return false;
    }
}
