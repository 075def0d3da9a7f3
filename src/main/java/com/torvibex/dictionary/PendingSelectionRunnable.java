/*
 * Defers selecting a product until run: the product stored in the drawer item's tag is passed to
 * the owner's selectProduct.
 */
package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;

final class PendingSelectionRunnable implements Runnable {
    final ProductSelector owner;
    final DrawerItem item;

    PendingSelectionRunnable(ProductSelector owner, DrawerItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        // item.tag must hold a CatalogProduct, or the cast throws.
        owner.selectProduct((CatalogProduct) item.tag);
    }
}
