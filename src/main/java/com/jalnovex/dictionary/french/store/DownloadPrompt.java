/*
 * Yes-action for the dialog that BuyButtons shows when a demo dictionary is MISSED. It holds the
 * activity and product strongly, unlike BuyButtons, and passes both to
 * DownloadManager.downloadAllDictionaries when run.
 */
package com.jalnovex.dictionary.french.store;

import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.ActionBarActivity;

final class DownloadPrompt implements Runnable {
    final BuyButtons buttons;
    final ActionBarActivity activity;
    final CatalogProduct item;

    DownloadPrompt(BuyButtons buttons, ActionBarActivity activity, CatalogProduct item) {
        this.buttons = buttons;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        ActionBarActivity host = this.activity;
        CatalogProduct product = this.item;
        DownloadManager.downloadAllDictionaries(host, product);
    }
}
