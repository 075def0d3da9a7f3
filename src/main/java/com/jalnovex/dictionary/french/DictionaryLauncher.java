package com.jalnovex.dictionary.french;

import com.jalnovex.dictionary.french.catalog.Product2;
import com.torvibex.ActionBarActivity;

public final class DictionaryLauncher {

    public static void openDictionary(ActionBarActivity activity, final Product2 product)
    {
        // On an enabled, known device the static startPurchase is used. Otherwise the instance's
        // purchase is called.
        if (DeviceHelper.isEnabled() && DeviceHelper.isKnownDevice(activity)) {
            PurchaseManager.getInstance();
            PurchaseManager.getInstance().startPurchase(activity, product);
            return;
        }
        PurchaseManager.getInstance().startPurchase(activity, product);
    }
}
