/*
 * Backs the list in UnavailableProductsDialog, building one row for each product in the list that
 * dialog received.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.ActionBarActivity;

import java.util.List;

/**
 * Read-only rows of unavailable products, each showing the CatalogProduct icon and formatted name.
 */
final class ProductListAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	final UnavailableProductsDialog dialog;
	final ActionBarActivity activity;

    ProductListAdapter(final UnavailableProductsDialog paramUnavailableProductsDialog, final Context paramContext, final List paramList, final ActionBarActivity paramActionBarActivity) {
		// The superclass gets the same row layout that getView inflates, but getView builds every
		// row itself.
		super(paramContext, R.layout.mcatalog_item_in_purchase_dialog, paramList);
		this.inflater = paramActionBarActivity.getLayoutInflater();
		this.dialog = paramUnavailableProductsDialog;
		this.activity = paramActionBarActivity;
	}
	
	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		// Recycled rows are reused. A new row is inflated only when none is given, using the
		// parent for layout params without attaching to it.
		if (paramView == null) {
			paramView = this.inflater.inflate(R.layout.mcatalog_item_in_purchase_dialog, paramViewGroup, false);
		}
		CatalogProduct product = (CatalogProduct)getItem(paramInt);
		ImageView localImageView = (ImageView)paramView.findViewById(R.id.icon);
		// The icon's resource ID is resolved at run time from the activity's resources and package
		// name.
		localImageView.setImageResource(product.resolveResource(this.activity.getResources(), this.activity.getPackageName()));
		TextView localTextView = (TextView)paramView.findViewById(R.id.name);
		localTextView.setText(product.getFormattedText("<br/>", true));
		return paramView;
	}
	
	@Override
	public boolean isEnabled(int paramInt){
		return false;
	}
}
