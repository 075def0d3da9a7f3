/*
 * Handles the store's item-list reply in the vending flow. It finds the purchase token for the
 * flow's product and starts payment with it, and it maps store errors to OperationResult pairs for
 * the flow's handleResult.
 */
package com.jalnovex.dictionary.french;

import android.util.Pair;

import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.vending.store.core.StoreError;
import com.torvibex.vending.store.model.ItemListResult;
import com.torvibex.vending.store.model.StoreResult;
import com.torvibex.vending.store.model.listener.ItemListListener;

final class PurchaseQueryListener implements ItemListListener {
    final VendingPurchaseFlow flow;

    PurchaseQueryListener(VendingPurchaseFlow flow) {
        this.flow = flow;
    }

    /**
     * Both kinds of cancellation become CANCELED, and an already purchased item counts as SUCCESS
     * with a message. Any other error becomes ERROR, with a message chosen by PurchaseUtils.
     */
    public final void onError(StoreResult result) {
        if (result.error == StoreError.AUTHENTICATION_CANCELED || result.error == StoreError.PAYMENT_CANCELLED) {
            this.flow.handleResult(new Pair(OperationResult.CANCELED, OperationResult.CANCELED), null);
        } else if (result.error == StoreError.ALREADY_PURCHASED) {
            this.flow.handleResult(new Pair(OperationResult.SUCCESS, this.flow.activity.getString(R.string.iap_error_already_purchased)), null);
        } else {
            this.flow.handleResult(new Pair(OperationResult.ERROR, this.flow.activity.getString(PurchaseUtils.getErrorMessageId(result.error))), null);
        }
    }

    @Override
    public final void onItemListReceived(ItemListResult result) {
        if (result.error != null) {
            // On both failure paths the store helper is disposed and the dialog closed before the
            // error is reported.
            this.flow.dispose();
            this.flow.progressDialog.dismiss();
            onError(new StoreResult(result.error));
            return;
        }
        String token = PurchaseUtils.findTokenByProduct(PurchaseUtils.filterOemPurchases(result.itemList.items), this.flow.product.id);
        if (token == null) {
            this.flow.dispose();
            this.flow.progressDialog.dismiss();
            onError(new StoreResult(StoreError.PRODUCT_DOES_NOT_EXIST));
            return;
        }
        // The dialog stays up here; PurchaseVerificationListener closes it when the payment
        // finishes.
        this.flow.billing.startPayment(ProductCatalog.getInstance().getInAppGroupId(), token, new PurchaseVerificationListener(this, token));
    }
}
