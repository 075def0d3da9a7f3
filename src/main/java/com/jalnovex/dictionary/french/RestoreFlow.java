/*
 * Base of the purchase-restore flows. A subclass's start gathers data and calls onPurchaseResult
 * with a Pair of an OperationResult and a payload. The payload is an error message, or on success
 * a map that must hold "in_app" and may hold "migration", "standalones", "ivs-serial" and
 * "refund". onPurchaseResult applies that data to the catalog, notifies LicenseManager listeners
 * and calls the optional LicenseCallback. It shows dialogs only when shouldPrompt allows it.
 */
package com.jalnovex.dictionary.french;

import android.accounts.Account;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Pair;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.filter.CardFilter;
import com.jalnovex.dictionary.french.ivsauth.IvsManager;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.vending.PurchaseInventory;
import com.torvibex.vending.PurchaseResult;
import com.evrivo.analytics.CommerceTracker;
import com.evrivo.core.CoreUtils;
import com.evrivo.settings.FeatureFlags;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

abstract class RestoreFlow {
    final ContextWrapper context;
    /**
     * Null for interactive runs, since only showProgressDialog creates it; every dismiss checks
     * for null first.
     */
    ProgressDialog progressDialog;
    final boolean interactive;
    final Account[] accounts;
    /**
     * When true, onPurchaseResult drops every result.
     */
    boolean canceled;
    /**
     * Read only by shouldPrompt(true), where it suppresses the empty-result dialog.
     */
    private boolean silent;
    private LicenseCallback callback = null;

    private RestoreFlow(final ContextWrapper context, final boolean interactive,
                        final Account[] accounts) {
        this.context = context;
        this.interactive = interactive;
        this.accounts = accounts;
    }

    RestoreFlow(final ContextWrapper context, final boolean interactive,
                final Account[] accounts, final byte ignored) {
        this(context, interactive, accounts);
    }

    /**
     * Turns the restored set into product ids; the message depends on CoreUtils.isPurchased(), and
     * GmobFaqRunnable backs the dialog's extra action.
     */
    private void showRestoredProducts(HashSet<CatalogProduct> restored, ActionBarActivity context) {
        LinkedList<String> list = new LinkedList<String>();
        for (CatalogProduct product : restored) {
            list.add(product.id);
        }
        DialogHelper.showRestorePurchasesDialog(context, context.getString(CoreUtils.isPurchased() ?
                        R.string.restore_purchasing_success_single_product
                        : R.string.restore_purchasing_success),
                list, new GmobFaqRunnable(this, context));
    }

    protected abstract void start();

    protected final void onPurchaseResult(Pair result) {
        // Set before the canceled check, so even a canceled flow becomes LicenseManager's active
        // check.
        LicenseManager.getInstance().activeCheck = this;
        if (canceled) {
            return;
        }
        switch ((OperationResult) result.first) {
            case SUCCESS:
                final Map<String, Object> data = (Map<String, Object>) result.second;
                final PurchaseInventory purchases =
                        (PurchaseInventory) data.get("in_app");
                // Written on every success, even when nothing ends up restored.
                FeatureFlags.getPreferences().edit().putBoolean("migration_launched_first_time", true).commit();
                final HashSet<CatalogProduct> restored = new HashSet<CatalogProduct>();
                boolean hasChangedProducts = false;
                for (final PurchaseResult purchase : (ArrayList<PurchaseResult>) purchases.purchases) {
                    final CatalogProduct product =
                            ProductCatalog.getInstance().findProduct(String.valueOf(purchase.productId));
                    // Purchases of products the catalog does not know are skipped entirely.
                    if (product == null) {
                        continue;
                    }
                    ProductType.applyPurchase(product, purchase);
                    // State "0" counts as restored: a collection adds every product of its
                    // matching filter instead of itself, or nothing if it has no filter. Any other
                    // state goes to order tracking. Either way the purchase is registered with
                    // IvsManager and counts as a change.
                    if ("0".equals(purchase.purchaseState)) {
                        if (product.isCollection()) {
                            CardFilter productList =
                                    ProductCatalog.getInstance().getProductLists().findFilterFor(product);
                            if (productList != null) {
                                restored.addAll(productList.products);
                            }
                        } else {
                            restored.add(product);
                        }
                    } else {
                        LaunchApplication.getInstance().getEngine().trackOrder(product, purchase,
                                CommerceTracker.userTypeLabel(ProductCatalog.hasSerialProduct(),
                                        ProductCatalog.hasIvsSerialProduct()));
                    }
                    IvsManager.registerPurchase(LaunchApplication.getInstance(), product, purchase);
                    hasChangedProducts = true;
                }
                NewsTargeting.forceReRegister();
                if (data.containsKey("migration")) {
                    final Set<CatalogProduct> migrationProducts =
                            (Set<CatalogProduct>) data.get("migration");
                    // Every migrated product is marked owned and restored.
                    for (final CatalogProduct product : migrationProducts) {
                        ProductType.markOwned(product);
                        restored.add(product);
                        hasChangedProducts = true;
                    }
                }
                if (data.containsKey("standalones")) {
                    final Set<Map.Entry<CatalogProduct, Boolean>> standalones =
                            ((Map<CatalogProduct, Boolean>) data.get("standalones")).entrySet();
                    for (Map.Entry<CatalogProduct, Boolean> entry : standalones) {
                        final CatalogProduct product = entry.getKey();
                        // Only standalone packages mapped to true become owned.
                        if (entry.getValue()) {
                            ProductType.markOwned(product);
                            restored.add(product);
                            hasChangedProducts = true;
                        }
                    }
                }
                LinkedList<CatalogProduct> refundProducts = new LinkedList<CatalogProduct>();
                boolean invokeEntitlementsService = false;
                final LinkedList<CatalogProduct> updatedProducts = new LinkedList<CatalogProduct>();
                if (data.containsKey("ivs-serial")) {
                    // applyProductChanges fills updatedProducts and refundProducts; its result
                    // decides whether entitlements are dispatched and also counts as a change.
                    invokeEntitlementsService =
                            IvsManager.applyProductChanges((Map) data.get(
                                            "ivs-serial"), updatedProducts,
                                    true, refundProducts);
                    hasChangedProducts = hasChangedProducts || invokeEntitlementsService;
                    restored.addAll(updatedProducts);
                }
                // Store refunds come first, and IVS refunds are appended without duplicates: store
                // [A] with IVS [A, C] gives [A, C].
                ArrayList<CatalogProduct> broadcastedProducts =
                        (ArrayList<CatalogProduct>) data.get("refund");
                if (broadcastedProducts == null) {
                    broadcastedProducts = new ArrayList<CatalogProduct>();
                }
                for (CatalogProduct product : refundProducts) {
                    if (!broadcastedProducts.contains(product)) {
                        broadcastedProducts.add(product);
                    }
                }
                // Listeners hear nothing when no product changed and none was refunded.
                if (!broadcastedProducts.isEmpty() || hasChangedProducts) {
                    LicenseManager.getInstance().notifyListeners(restored,
                            broadcastedProducts);
                }
                // When shouldPrompt(false) is true the empty-result dialog cannot appear, so
                // refunds are dispatched here; when that dialog does appear, RefundDismissListener
                // dispatches them on dismiss.
                if (this.shouldPrompt(false) && invokeEntitlementsService) {
                    IvsManager.dispatchProducts(refundProducts);
                }
                if (restored.isEmpty()) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                    if (!shouldPrompt(true)) {
                        // The cast holds because shouldPrompt returns false only for an
                        // ActionBarActivity context.
                        final ActionBarActivity context = (ActionBarActivity) this.context;
                        String message =
                                this.context.getString(R.string.restore_purchasing_empty);
                        DialogHelper.showMessageWithTwoButtons(this.context, null, message,
                                this.context.getString(R.string.restore_more_purchases_instruction),
                                new WebFaqRunnable(this, context))
                                .setOnDismissListener(
                                        new RefundDismissListener(this, invokeEntitlementsService,
                                                updatedProducts, refundProducts));
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    // Non-interactive runs in an activity list the restored products even when
                    // silent is set.
                    if (!this.shouldPrompt(false)) {
                        this.showRestoredProducts(restored, (ActionBarActivity) context);
                    }
                }
                break;
            case CANCELED:
                break;
            case ERROR:
                // For ERROR the payload is the message string; CANCELED needs no action.
                if (!shouldPrompt(false)) {
                    final String error = (String) result.second;
                    DialogHelper.showErrorMessage(context, error);
                }
                break;
            default:
                // Reached only by an OperationResult constant not handled above.
                throw new IllegalArgumentException();
        }
    }

    /**
     * A context that is not an ActionBarActivity always gives true, meaning no dialog. Otherwise
     * the result is interactive, or interactive || silent when reversed. Example: an activity with
     * interactive false and silent true gives false for shouldPrompt(false), so restored products
     * are listed. It gives true for shouldPrompt(true), so the empty-result dialog is skipped.
     */
    private boolean shouldPrompt(boolean reversed) {
        if (!(context instanceof ActionBarActivity)) {
            return true;
        }
        return reversed ? interactive || silent : interactive;
    }

    public final void setCallback(LicenseCallback callback) {
        this.callback = callback;
    }

    protected abstract void cancel();

    protected abstract void startRestore(ArrayList<CatalogProduct> not_installed_products);

    /**
     * Flows not driven by activity results keep this default and consume nothing.
     */
    protected boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public final void setSilent(boolean silent) {
        this.silent = silent;
    }

    final void showProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(CoreUtils.isPurchased() ?
                R.string.restore_purchasing_progress_text_single_product
                : R.string.restore_purchasing_progress_text));
        // Back cancels the dialog and reaches RestoreCancelListener; touching outside it does not.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new RestoreCancelListener(this));
        progressDialog.show();
    }
}
