/*
 * Runnable that opens dictionary management through NavigationHelper for the first product of the
 * array it holds. The array must have at least one element when this runs.
 */
package com.jalnovex.dictionary.french;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.ActionBarActivity;

final class OpenDictionaryManageTask implements Runnable {

    final ActionBarActivity activity;

    final CatalogProduct products[];

    OpenDictionaryManageTask(ActionBarActivity actionbaractivity, CatalogProduct productArray[]) {
        activity = actionbaractivity;
        products = productArray;
    }

    @Override
    public final void run() {
        NavigationHelper.navigateOrDefer(null, activity, AnalyticsEvent.MY_DICTIONARIES_MANAGE, products[0]);
    }
}
