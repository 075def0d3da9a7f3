/*
 * Sends Google Analytics hits for screens, generic actions and product e-commerce events. Two
 * trackers are kept: appTracker exists only while the ga_adjustment flag is on (default true) and
 * receives most hits, while purchaseTracker is always created and receives only purchase hits.
 * Each sending method does nothing when its tracker is null. A campaign URL stored by
 * setCampaignUri is added to product hits until it is replaced or cleared. Orders go from
 * trackOrder, which builds a ProductInfo and resolves its price, into trackPurchase, which sends
 * one purchase hit to both trackers; most public methods synchronize on the instance so
 * reloadTrackers cannot swap trackers mid-send.
 */
package com.evrivo.analytics;

import android.app.Application;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import com.jalnovex.dictionary.french.PriceDiscount;
import com.jalnovex.dictionary.french.ProductType;
import com.jalnovex.dictionary.french.catalog.Discount;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.vending.PurchaseResult;
import com.evrivo.settings.FeatureFlags;

public final class CommerceTracker {

    private Tracker appTracker;

    private Tracker purchaseTracker;

    /**
     * Campaign URL from setCampaignUri; null or empty means no campaign parameters are added to
     * hits.
     */
    private String campaignUrl;

    public CommerceTracker(Application application) {
        initTrackers(application);
    }

    /**
     * Maps the two flags to a user-type label, e.g. (true, false) gives CODE_USER; returns null
     * when neither flag is set.
     */
    public static String userTypeLabel(boolean hasCode, boolean hasIvs) {
        if (hasCode && hasIvs) {
            return "IVS_AND_CODE_USER";
        }
        if (hasCode) {
            return "CODE_USER";
        }
        if (hasIvs) {
            return "IVS_USER";
        }
        return null;
    }

    /**
     * Also called by reloadTrackers, so running it again replaces both trackers; with the flag
     * off, appTracker becomes null and all app hits stop. Automatic activity reports are enabled
     * only when the app tracker exists.
     */
    private void initTrackers(Application application) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(application);
        if (FeatureFlags.getBoolean("ga_adjustment", true)) {
            appTracker = TrackerType.APP.getTracker(application, analytics);
        } else {
            appTracker = null;
        }
        purchaseTracker = TrackerType.PURCHASES.getTracker(application, analytics);
        if (appTracker != null) {
            analytics.enableAutoActivityReports(application);
        }
    }

    /**
     * Sends a purchase hit to the given tracker; does nothing if the tracker is null.
     * @param purchaseTracker Tracker that receives the hit
     * @param productInfo Product information
     * @param action Purchase state: "0" purchase, "1" remove, "2" refund
     * @param category Optional event label
     */
    private void sendPurchaseHit(Tracker purchaseTracker, ProductInfo productInfo, String action, String category) {
        if (purchaseTracker != null) {
            Product product = new Product()
                    .setId(productInfo.productId)
                    .setName(productInfo.name)
                    .setCategory("IAP")
                    .setBrand(productInfo.brand)
                    .setQuantity(1);
            // A price of 0.1 or less is not set, so zero-priced items carry no price.
            if (productInfo.price > .1) {
                product.setPrice(productInfo.price);
            }

            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                    .addProduct(product);

            if (!TextUtils.isEmpty(category)) {
                builder.setLabel(category);
            }

            // Any action string other than "0", "1" or "2" leaves actionName null, and the hit is
            // sent with the product but without a product action.
            String actionName = null;
            switch (action) {
                case "0":
                    actionName = ProductAction.ACTION_PURCHASE;
                    break;
                case "1":
                    actionName = ProductAction.ACTION_REMOVE;
                    break;
                case "2":
                    actionName = ProductAction.ACTION_REFUND;
                    break;
            }

            if (!TextUtils.isEmpty(actionName)) {
                ProductAction productAction = new ProductAction(actionName)
                        .setTransactionId(productInfo.transactionId);
                builder.setProductAction(productAction);
            }

            if (!TextUtils.isEmpty(campaignUrl)) {
                builder.setCampaignParamsFromUrl(campaignUrl);
            }

            // &cu is the Measurement Protocol currency code. It is set on the tracker rather than
            // on the hit, so it stays on later hits from that tracker; trackOrder fills userId
            // with the list price currency.
            if (!TextUtils.isEmpty(productInfo.userId)) {
                purchaseTracker.set("&cu", productInfo.userId);
            }

            purchaseTracker.send(builder.build());
        }
    }

    /**
     * Sends a product hit under the given category
     * @param productInfo Product information
     * @param category Product category
     */
    private void sendCategoryHit(ProductInfo productInfo, String category) {
        // Unlike purchase hits, these go only to appTracker and carry the coupon code, but no
        // price or product action.
        if (appTracker != null) {
            Product product = new Product()
                    .setId(productInfo.productId)
                    .setName(productInfo.name)
                    .setCategory(category)
                    .setBrand(productInfo.brand)
                    .setCouponCode(productInfo.couponCode)
                    .setQuantity(1);

            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                    .addProduct(product);

            if (!TextUtils.isEmpty(campaignUrl)) {
                builder.setCampaignParamsFromUrl(campaignUrl);
            }

            appTracker.send(builder.build());
        }
    }

    // Sends the purchase to both trackers
    private synchronized void trackPurchase(ProductInfo productInfo, String order, String category) {
        // Each call is skipped when its tracker is null, so with the flag off only purchaseTracker
        // gets the hit.
        sendPurchaseHit(appTracker, productInfo, order, category);
        sendPurchaseHit(purchaseTracker, productInfo, order, category);
        StringBuilder builder = new StringBuilder();
        builder.append("purchase ").append(productInfo.productId).append(" for ")
                .append(productInfo.price).append(" ").append(productInfo.userId);
    }

    public final synchronized void setCampaignUri(Uri intentUri) {
        // Null clears the stored campaign, so later hits carry no campaign parameters.
        campaignUrl = (intentUri == null) ? null : intentUri.toString();
    }

    public final synchronized void reloadTrackers() {
        initTrackers(LaunchApplication.getInstance());
    }

    public static boolean hasAppUsage() {
        return TrackerType.APP.getCount(LaunchApplication.getInstance()) > 0;
    }


    /**
     * Price and currency come from ProductType's price discount; for a derived product, the
     * parent's applyPrice adjusts it first. purchaseState becomes the action code read by
     * sendPurchaseHit, and paymentInfo becomes the event label.
     */
    public final void trackOrder(CatalogProduct product, PurchaseResult purchaseResult, String paymentInfo) {
        ProductInfo productInfo = new ProductInfo(product);
        PriceDiscount priceDiscount = ProductType.getPriceDiscount(product);
        if(product.isDerived()) {
            Discount baseProduct = product.getParent();
            priceDiscount = baseProduct.applyPrice(priceDiscount);
        }

        productInfo.price = priceDiscount.listPrice.price;
        productInfo.userId = priceDiscount.listPrice.currency;
        productInfo.transactionId = purchaseResult.orderId;

        trackPurchase(productInfo, purchaseResult.purchaseState, paymentInfo);
    }

    public final synchronized void trackSerialCode(ProductInfo productInfo) {
        sendCategoryHit(productInfo, "Serial Code");
    }

    public final synchronized void trackIvs(ProductInfo productInfo) {
        sendCategoryHit(productInfo, "IVS");
    }

    /**
     * Same shape as sendCategoryHit with the category Migration, but without a coupon code.
     */
    public final synchronized void trackMigration(ProductInfo productInfo) {
        if (appTracker != null) {
            Product product = new Product()
                    .setId(productInfo.productId)
                    .setName(productInfo.name)
                    .setCategory("Migration")
                    .setBrand(productInfo.brand)
                    .setQuantity(1);

            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                    .addProduct(product);

            if (!TextUtils.isEmpty(campaignUrl)) {
                builder.setCampaignParamsFromUrl(campaignUrl);
            }

            appTracker.send(builder.build());
        }
    }

    public final synchronized void trackCommerce(ProductInfo productInfo, CommerceEvent event) {
        trackCommerceWithLabel(productInfo, event, null);
    }

    /**
     * With a null label, the label becomes "productId, name" with HTML in the name turned into
     * text, e.g. id fr_pro and name "Pro &amp; More" give "fr_pro, Pro & More". The product action
     * and its checkout step come from the CommerceEvent.
     */
    public final synchronized void trackCommerceWithLabel(ProductInfo productInfo, CommerceEvent event, String label) {
        if (appTracker != null) {
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                    .setCategory("Commerce")
                    .setAction(event.toString())
                    .setLabel(label != null ? label : String.format("%s, %s", productInfo.productId, Html.fromHtml(productInfo.name).toString()))
                    .setProductAction(new ProductAction(event.productAction)
                            .setCheckoutStep(event.checkoutStep))
                    .addProduct(new Product()
                            .setId(productInfo.productId)
                            .setName(productInfo.name)
                            .setBrand(productInfo.brand)
                            .setQuantity(1));

            if (!TextUtils.isEmpty(campaignUrl)) {
                builder.setCampaignParamsFromUrl(campaignUrl);
            }

            appTracker.send(builder.build());
        }
    }

    /**
     * The screen name is set on the tracker itself, so later appTracker hits keep it until another
     * screen is tracked.
     */
    public final synchronized void trackScreen(String screenName) {
        if (appTracker != null) {
            appTracker.setScreenName(screenName);
            appTracker.send(new HitBuilders.ScreenViewBuilder()
                    .build());
        }
    }

    /**
     * Unlike the event methods, this sends a screen view that carries the event's product action,
     * but no checkout step.
     */
    public final synchronized void trackScreenProduct(String screenName, ProductInfo productInfo, CommerceEvent event) {
        if (appTracker != null) {
            appTracker.setScreenName(screenName);
            HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
                    .setProductAction(new ProductAction(event.productAction))
                    .addProduct(new Product()
                            .setId(productInfo.productId)
                            .setName(productInfo.name)
                            .setBrand(productInfo.brand)
                            .setQuantity(1));

            if (!TextUtils.isEmpty(campaignUrl)) {
                builder.setCampaignParamsFromUrl(campaignUrl);
            }

            appTracker.send(builder.build());
        }
    }

    public final synchronized void trackEvent(String action, String label) {
        trackEventWithCampaign(action, label, null);
    }

    /**
     * The campaignUrl parameter hides the field, so only the passed URL is used; trackEvent passes
     * null, so its events never carry the stored campaign.
     */
    public final synchronized void trackEventWithCampaign(String action, String label, String campaignUrl) {
        if (appTracker != null) {
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction(action);

            if (!TextUtils.isEmpty(label)) {
                builder.setLabel(label);
            }

            if (!TextUtils.isEmpty(campaignUrl)) {
                builder.setCampaignParamsFromUrl(campaignUrl);
            }

            appTracker.send(builder.build());
        }
    }
}
