/*
 * Callback for the purchase restore started by Oald9Branding.handleProductClick; on success it
 * opens the dictionary for the clicked product.
 */
package com.evrivo.branding;

import com.jalnovex.dictionary.french.Action2;
import com.jalnovex.dictionary.french.DictionaryLauncher;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.ActionBarActivity;

final class ProductActionListener extends Action2 {

    private final CatalogProduct product;
    private final ActionBarActivity activity;
    private final Oald9Branding owner;

    ProductActionListener(Oald9Branding owner, CatalogProduct product, ActionBarActivity activity) {
        this.owner = owner;
        this.product = product;
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        CatalogProduct mainGame = product;
        // A derived product is replaced by its parent's product before the dictionary opens.
        if (product.isDerived()) {
            mainGame = product.getParent().getProduct();
        }
        DictionaryLauncher.openDictionary(activity, mainGame);
    }
}
