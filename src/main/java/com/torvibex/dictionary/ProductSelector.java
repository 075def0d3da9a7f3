package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.LaunchTarget;

/**
 * The dictionaries of the share screen's drawer. A tapped dictionary is opened once the drawer
 * has closed, and the shared text is then looked up in it.
 */
final class ProductSelector extends DrawerSection {
    final ShareActivity activity;

    ProductSelector(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    final void onItemClick(DrawerItem item) {
        activity.currentItem = item;
        activity.leftDrawer.setTag(new PendingSelectionRunnable(this, item));
    }

    final void selectProduct(CatalogProduct product) {
        if (product != LaunchApplication.getCurrentProduct()) {
            LaunchTarget.launch(product, false);
        }
    }
}
