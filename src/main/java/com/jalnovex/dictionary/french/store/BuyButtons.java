/*
 * Drives the buy, app, demo and restore buttons of a store product panel. PurchasePanel creates it
 * over the buttons' container, calls setTarget with the activity, the product and a follow-up
 * Runnable, and reveals single buttons through show. Each click reaches onClick, which opens or
 * selects the dictionary, asks whether to download it, restores purchases, or falls back to the
 * follow-up Runnable. The activity and the Runnable are held only through weak references, while
 * the product is held strongly.
 */
package com.jalnovex.dictionary.french.store;

import android.view.View;
import android.widget.Button;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.DialogHelper;
import com.jalnovex.dictionary.french.DictionaryLauncher;
import com.jalnovex.dictionary.french.DictionarySwitcher;
import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.analytics.CommerceEvent;
import com.evrivo.analytics.ProductInfo;
import com.evrivo.branding.BrandingConfig;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Iterator;

public final class BuyButtons implements View.OnClickListener {
    final PurchasePanel panel;
    public final Button buyButton;
    public final Button appButton;
    public final Button demoButton;
    public final Button restoreButton;
    private WeakReference activityRef;
    private CatalogProduct item;
    private WeakReference doneRef;
    public final View root;

    BuyButtons(PurchasePanel panel, View root) {
        this.panel = panel;
        // Empty references make get() return null, so clicks that arrive before setTarget are
        // ignored.
        this.activityRef = new WeakReference<ActionBarActivity>(null);
        this.doneRef = new WeakReference<Runnable>(null);
        this.root = root;
        // The container and every button start hidden; show reveals them one at a time.
        root.setVisibility(View.GONE);
        this.buyButton = (Button) root.findViewById(R.id.buy);
        this.appButton = (Button) root.findViewById(R.id.app);
        this.demoButton = (Button) root.findViewById(R.id.demo);
        this.restoreButton = (Button) root.findViewById(R.id.restore);
        Iterable buttons = Arrays.asList(new Button[]{this.buyButton, this.appButton, this.demoButton, this.restoreButton});
        Iterator iterator = buttons.iterator();

        while (iterator.hasNext()) {
            View button = (View) iterator.next();
            button.setVisibility(View.GONE);
            // All four buttons share this listener, and onClick tells them apart by view id.
            button.setOnClickListener(this);
        }

    }

    /**
     * Reveals one button and then this container; the panel's setViewVisibility also makes the
     * panel root visible when the value is VISIBLE.
     */
    public final void show(View view) {
        PurchasePanel purchasePanel = this.panel;
        int visibility = View.VISIBLE;
        purchasePanel.setViewVisibility(view, visibility);
        this.root.setVisibility(View.VISIBLE);
    }

    /**
     * The product is held strongly, but the activity and onDone are weak, so this object does not
     * keep them alive.
     */
    public final void setTarget(ActionBarActivity activity, CatalogProduct product, Runnable onDone) {
        this.activityRef = new WeakReference(activity);
        this.item = product;
        this.doneRef = new WeakReference(onDone);
    }

    @Override
    public final void onClick(View view) {
        ActionBarActivity activity = (ActionBarActivity)this.activityRef.get();
        Runnable onDone = (Runnable)this.doneRef.get();
        // A click with no live activity or no product does nothing.
        if(activity != null && this.item != null) {
            switch(view.getId()) {
                case R.id.buy: {
                    CatalogProduct product = this.item;
                    // Buy: clear the current product and cancel any running download of the
                    // product's findDict(true) dictionary before handing the click to branding.
                    DictionarySwitcher.clearCurrentProduct();
                    DownloadManager manager = DownloadManager.getInstance();
                    ProductBase[] components = new ProductBase[]{product.findDict(true)};
                    manager.cancelIfDownloading(product, components);
                    BrandingConfig branding = BrandingConfig.getInstance();
                    boolean handled = branding.handleProductClick(product, activity);
                    if(!handled) {
                        // When branding does not handle the click, a derived product opens its
                        // parent's product instead of itself.
                        DictionaryLauncher.openDictionary(activity, product.isDerived()? product.getParent().getProduct() : product);
                    }

                    break;
                }
                case R.id.demo: {
                    CatalogProduct product = this.item;
                    LaunchApplication application = LaunchApplication.getInstance();
                    // Demo: the commerce event is tracked before the download state is checked, so
                    // it is recorded whatever the outcome.
                    application.getEngine().trackCommerce(new ProductInfo(product), CommerceEvent.DEMO);
                    DownloadManager manager = DownloadManager.getInstance();
                    ProductBase dict = product.findDict(true);
                    DictionaryStatus status = manager.getDownloadState(product, dict);
                    // ASSETS or DOWNLOADED selects the product directly; MISSED asks a yes/no
                    // question whose yes answer runs DownloadPrompt; any other state runs onDone.
                    if(status != DictionaryStatus.ASSETS && status != DictionaryStatus.DOWNLOADED) {
                        if(status == DictionaryStatus.MISSED) {
                            String message = activity.getString(R.string.need_download_base_before_continue);
                            DownloadPrompt prompt = new DownloadPrompt(this, activity, product);
                            DialogHelper.showYesNoDialog(activity, message, prompt);
                        } else {
                            onDone.run();
                        }
                    } else {
                        DictionarySwitcher.selectProductFromCatalog(activity, product, status);
                    }

                    break;
                }
                case R.id.app: {
                    CatalogProduct product = this.item;
                    DownloadManager manager = DownloadManager.getInstance();
                    // App: the same state check as demo, but on findDict(false), with no tracking
                    // and no download prompt.
                    ProductBase dict = product.findDict(false);
                    DictionaryStatus status = manager.getDownloadState(product, dict);
                    if(status != DictionaryStatus.ASSETS && status != DictionaryStatus.DOWNLOADED) {
                        onDone.run();
                    } else {
                        DictionarySwitcher.selectProductFromCatalog(activity, product, status);
                    }

                    break;
                }
                case R.id.restore:
                    // Restore: onDone runs only when the restore reports success through
                    // RestoreCallback.
                    RestoreCallback callback = new RestoreCallback(this, onDone);
                    AppUtils.restorePurchases(activity, false, callback);
                    break;
            }

        }

    }
}
