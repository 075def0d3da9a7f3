/*
 * Turns a tap into a request to cancel the running download of the button's component for one
 * catalog product. When cancelIfDownloading returns false, the fallback runnable passed to the
 * constructor runs instead.
 */
package com.evrivo.widget;

import android.view.View;

import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;

final class ItemClickListener implements View.OnClickListener {

    final DownloadButton button;
    final CatalogProduct item;
    final Runnable onUnavailable;

    ItemClickListener(DownloadButton button, CatalogProduct item, Runnable onAlreadyInstalled) {
        this.button = button;
        this.item = item;
        this.onUnavailable = onAlreadyInstalled;
    }

    @Override
    public final void onClick(View view) {
        // The single component is passed as a one-element ProductBase array.
        if (!DownloadManager.getInstance().cancelIfDownloading(this.item, new ProductBase[]{this.button.component})) {
            this.onUnavailable.run();
        }
    }

}
