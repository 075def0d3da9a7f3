/*
 * Purchase flow that runs through PurchaseActivity. start launches that activity for this
 * product's id, and onActivityResult turns its reply into an OperationResult pair for
 * handleResult. The same value, 666, serves as both billing action and request code, and the
 * result handler ignores any other request code.
 */
package com.jalnovex.dictionary.french;

import android.content.Intent;
import android.util.Pair;

import com.torvibex.ActionBarActivity;
import com.torvibex.vending.BillingResponse;
import com.torvibex.vending.PurchaseActivity;
import com.torvibex.vending.PurchaseResult;

import java.util.ArrayList;

final class InAppPurchaseFlow extends BillingFlow {
    private InAppPurchaseFlow(ActionBarActivity activity, com.jalnovex.dictionary.french.catalog.CatalogProduct product) {
        super(activity, product, (byte) 0);
    }

    InAppPurchaseFlow(ActionBarActivity activity, com.jalnovex.dictionary.french.catalog.CatalogProduct product, byte unused) {
        this(activity, product);
    }

    @Override
    protected final void start() {
        ArrayList<String> idList = new ArrayList(1);
        idList.add(this.product.id);
        this.activity.startActivityForResult(new Intent(this.activity.getApplicationContext(), PurchaseActivity.class).putStringArrayListExtra("PURCHASE_INFO", idList).putExtra("BILLING_ACTION", 666), 666);
    }

    /**
     * There is nothing to tear down here, because this flow holds no dialog or store connection.
     */
    @Override
    protected final void dismiss() {
    }

    @Override
    protected final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false lets other handlers claim results for other request codes.
        if (requestCode != 666) {
            return false;
        }
        PurchaseResult purchaseDetails = null;
        // Purchase details are forwarded on every outcome when present, and stay null otherwise.
        if (data != null && data.hasExtra("INAPP_PURCHASE_DATA")) {
            purchaseDetails = (PurchaseResult) data.getSerializableExtra("INAPP_PURCHASE_DATA");
        }
        // -1 is Activity.RESULT_OK, and success then carries no message. For example, resultCode 0
        // with a BILLING_RESULT of USER_CANCELED becomes a CANCELED pair.
        if (resultCode == -1) {
            handleResult(new Pair(OperationResult.SUCCESS, null), purchaseDetails);
        } else if (data == null || !data.hasExtra("BILLING_RESULT")) {
            handleResult(new Pair(OperationResult.ERROR, this.activity.getString(R.string.in_app_buy_error)), purchaseDetails);
        } else {
            switch ((BillingResponse) data.getSerializableExtra("BILLING_RESULT")) {
                case USER_CANCELED:
                    handleResult(new Pair(OperationResult.CANCELED, OperationResult.CANCELED), purchaseDetails);
                    break;
                // Owning the item already counts as success, with a message saying so.
                case ALREADY_OWNED:
                    handleResult(new Pair(OperationResult.SUCCESS, this.activity.getString(R.string.in_app_buy_allready_owned)), purchaseDetails);
                    break;
                case ITEM_UNAVAILABLE:
                    handleResult(new Pair(OperationResult.ERROR, this.activity.getString(R.string.in_app_buy_item_unavailable)), purchaseDetails);
                    break;
                default:
                    handleResult(new Pair(OperationResult.ERROR, this.activity.getString(R.string.in_app_buy_error)), purchaseDetails);
                    break;
            }
        }
        return true;
    }
}
