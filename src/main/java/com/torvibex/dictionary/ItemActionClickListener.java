/*
 * Starts a purchase of the catalog product fixed at construction when its view is clicked. It
 * passes the fragment's activity and that product to CoreUtils.buyProduct.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.evrivo.core.CoreUtils;

final class ItemActionClickListener implements View.OnClickListener {
	
	final TranslationFragment fragment;
	final CatalogProduct item;
	
	ItemActionClickListener( TranslationFragment fragment, CatalogProduct product ) {
		this.fragment = fragment;
		this.item = product;
	}

	@Override
	public final void onClick( View view ) {
	    CoreUtils.buyProduct( fragment.activity, item );
	}
}
