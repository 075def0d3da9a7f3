/*
 * Starts the purchase flow for a catalog product through the PurchaseManager singleton.
 */
package com.jalnovex.dictionary.french;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.ActionBarActivity;

public final class DictionaryLauncher {

    public static void openDictionary(ActionBarActivity activity, final CatalogProduct product)
    {
        // When DeviceHelper is enabled and knows this device, the manager instance is fetched once
        // more before the call; both paths end in the same startPurchase.
        if (DeviceHelper.isEnabled() && DeviceHelper.isKnownDevice(activity)) {
            PurchaseManager.getInstance();
            PurchaseManager.getInstance().startPurchase(activity, product);
            return;
        }
        PurchaseManager.getInstance().startPurchase(activity, product);
    }
}
