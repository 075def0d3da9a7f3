/*
 * Click handler that PurchasePanel.bind attaches to the pause button. It clears the current
 * product and tries to cancel a download of the product's findDict(true) dictionary, then runs the
 * fallback only when nothing was cancelled.
 */
package com.jalnovex.dictionary.french.store;

import android.view.View;

import com.jalnovex.dictionary.french.DictionarySwitcher;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;

final class BuyClickListener implements View.OnClickListener {
    final PurchasePanel purchasePanel;
    final CatalogProduct product;
    final Runnable fallback;

    BuyClickListener(PurchasePanel purchasePanel, CatalogProduct product, Runnable fallback) {
        this.purchasePanel = purchasePanel;
        this.product = product;
        this.fallback = fallback;
    }

    @Override
    public final void onClick(View view) {
        DictionarySwitcher.clearCurrentProduct();
        DownloadManager manager = DownloadManager.getInstance();
        CatalogProduct target = this.product;
        ProductBase[] components = new ProductBase[]{this.product.findDict(true)};
        boolean cancelled = manager.cancelIfDownloading(target, components);
        // When cancelIfDownloading returns false, the fallback supplied by the caller handles the
        // click instead.
        if (!cancelled) {
            Runnable action = this.fallback;
            action.run();
        }

    }
}
