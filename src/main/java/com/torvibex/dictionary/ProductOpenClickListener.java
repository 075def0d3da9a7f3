/*
 * Opens ProductActivity for the product fixed at construction. It passes the product's id as
 * product_id and sets both as_child and can_restore_purchase to true. The fragment's activity both
 * builds and starts the intent.
 */
package com.torvibex.dictionary;

import android.content.Intent;
import android.view.View;

import com.jalnovex.dictionary.french.ProductActivity;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;

final class ProductOpenClickListener implements View.OnClickListener {
	
	final TranslationFragment fragment;
	final CatalogProduct item;
	
	ProductOpenClickListener( TranslationFragment fragment, CatalogProduct product ) {
		this.fragment = fragment;
		this.item = product;
	}

	@Override
	public final void onClick( View view ) {
	    fragment.activity.startActivity(new Intent( fragment.activity, ProductActivity.class).putExtra("product_id", item.id).putExtra("as_child", true).putExtra("can_restore_purchase", true));
	}
}
