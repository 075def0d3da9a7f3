package com.jalnovex.dictionary.french.store;

import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.catalog.Product2;
import com.torvibex.ActionBarActivity;

/**
 * Runs when the user agrees to the download prompt and starts downloading all of the product's
 * dictionaries.
 */
final class DownloadPrompt implements Runnable {
    final BuyButtons buttons;
    final ActionBarActivity activity;
    final Product2 item;

    DownloadPrompt(BuyButtons buttons, ActionBarActivity activity, Product2 item) {
        this.buttons = buttons;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        ActionBarActivity host = this.activity;
        Product2 product = this.item;
        DownloadManager.downloadAllDictionaries(host, product);
    }
}
