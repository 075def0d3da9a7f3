/*
 * Receives the purchase list loaded by SamsungVendingChecker, releases the store helper, and
 * passes either an UNKNOWN error or the converted items to handleResult.
 */
package com.jalnovex.dictionary.french;

import com.torvibex.vending.InAppItem;
import com.torvibex.vending.PurchaseResult;
import com.torvibex.vending.VendingError;
import com.torvibex.vending.samsung.result.PurchasesResult;
import com.torvibex.vending.samsung.result.listener.OnPurchasesLoadedListener;
import com.torvibex.vending.billing.model.BillingProduct;

import java.util.ArrayList;
import java.util.Collection;

final class SamsungResultListener
        implements OnPurchasesLoadedListener {
    final SamsungVendingChecker owner;

    SamsungResultListener(SamsungVendingChecker samsungVendingChecker) {
        this.owner = samsungVendingChecker;
    }

    /**
     * Builds one InAppItem per BillingProduct, with the id upper-cased, type fixed to inapp, and
     * price kept both as display string and as double; output keeps the input's size and iteration
     * order.
     */
    private static ArrayList toInAppItems(Collection collection) {
        ArrayList<InAppItem> arrayList = new ArrayList(collection.size());
        for (BillingProduct purchase : (Collection<BillingProduct>) collection) {
            String s = purchase.getItemId().toUpperCase();
            String type = "inapp";
            String priceString = purchase.getItemPriceString();
            double price = purchase.getItemPrice().doubleValue();
            String currencyTmp = purchase.getCurrencyUnit();
            Integer imp = purchase.getItemType();
            String tmpPd = purchase.getPurchaseDate();
            InAppItem item = new InAppItem(s, type, priceString, price, currencyTmp, imp, tmpPd);
            arrayList.add(item);
        }
        return arrayList;
    }

    @Override
    public final void onPurchasesLoaded(PurchasesResult result) {
        // Released before anything else so the helper is disposed even when the result is an
        // error.
        this.owner.release();
        if (result.purchases == null || result.purchases.isEmpty()) {
            this.owner.handleResult(new PurchaseResult(VendingError.UNKNOWN, null));
            return;
        }
        // If the OEM filter returns an empty list, handleResult saves nothing and notifies nobody.
        this.owner.handleResult(new PurchaseResult(null, SamsungResultListener.toInAppItems(PurchaseUtils.filterOemPurchases(result.purchases))));
    }
}
