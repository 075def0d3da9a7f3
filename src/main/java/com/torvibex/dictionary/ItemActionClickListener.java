package com.torvibex.dictionary;

import android.view.View;

import com.jalnovex.dictionary.french.catalog.Product2;
import com.evrivo.core.CoreUtils;

final class ItemActionClickListener implements View.OnClickListener {
	
	final TranslationFragment fragment;
	final Product2 item;
	
	ItemActionClickListener( TranslationFragment fragment, Product2 product ) {
		this.fragment = fragment;
		this.item = product;
	}

	/**
	 * Buys the product bound at construction, unlike the launch listeners, which buy the current
	 * product.
	 */
	@Override
	public final void onClick( View view ) {
	    CoreUtils.buyProduct( fragment.activity, item );
	}
}
