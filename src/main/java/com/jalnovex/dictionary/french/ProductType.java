package com.jalnovex.dictionary.french;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.component.ivs.model.Entitlement;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.vending.InAppItem;
import com.torvibex.vending.PurchaseResult;
import com.evrivo.core.CoreUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * How a product is licensed, and the register of licences kept in the BuyState preferences: per
 * product id "t_" the type, "v_" what proves it (serial, purchase), "e_" an expiry in ms and "n_"
 * whether the user was told; per store item "p_" its price. UNKNOWN means not licensed.
 */
public enum ProductType {
    UNKNOWN, IN_APP, MARKET, SERIAL, IVS_SERIAL, FULLPACK;

    private static SharedPreferences prefs() {
        return PreferenceGroup.getPreferences(LaunchApplication.getInstance(), PreferenceGroup.BuyState);
    }

    /** The licence of the product, UNKNOWN when it has none. */
    public static ProductType of(CatalogProduct product) {
        String name = product == null ? null : prefs().getString("t_" + product.id, null);
        if (name == null) {
            return UNKNOWN;
        }
        ProductType type = valueOf(name);
        Long until = type.getExpirationDate(product);
        return until != null && until <= System.currentTimeMillis() ? UNKNOWN : type;
    }

    /** What the licence rests on (serial number, purchase), or null when nothing was stored. */
    public String lookup(CatalogProduct product) {
        return this == of(product) ? prefs().getString("v_" + product.id, null) : null;
    }

    /** The end of a licence that runs out, null for one that does not. */
    public Long getExpirationDate(CatalogProduct product) {
        String key = "e_" + product.id;
        return prefs().contains(key) ? Long.valueOf(prefs().getLong(key, 0)) : null;
    }

    private static void store(CatalogProduct product, ProductType type, String value, Long until) {
        SharedPreferences.Editor editor = prefs().edit().putString("t_" + product.id, type.name());
        editor = value == null ? editor.remove("v_" + product.id) : editor.putString("v_" + product.id, value);
        editor = until == null ? editor.remove("e_" + product.id) : editor.putLong("e_" + product.id, until);
        editor.apply();
    }

    public static void removeProduct(CatalogProduct product) {
        prefs().edit().remove("t_" + product.id).remove("v_" + product.id).remove("e_" + product.id)
                .remove("n_" + product.id).apply();
    }

    // ---- purchases ----

    /** A purchase made in the app. */
    public static void markPurchased(Context context, CatalogProduct product) {
        store(product, IN_APP, null, null);
    }

    /** Owned through the standalone app or a migrated purchase. */
    public static void markOwned(CatalogProduct product) {
        store(product, MARKET, null, null);
    }

    /** The store no longer lists the in-app purchase. */
    public static void markRefunded(CatalogProduct product) {
        removeProduct(product);
    }

    /** A purchase the store reported: state "0" is bought, any other state takes it back. */
    public static void applyPurchase(CatalogProduct product, PurchaseResult purchase) {
        if (!"0".equals(purchase.purchaseState)) {
            if (of(product) == IN_APP) {
                removeProduct(product);
            }
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", purchase.orderId).put("packageName", purchase.packageName)
                    .put("productId", purchase.productId).put("purchaseTime", purchase.purchaseTime)
                    .put("purchaseState", purchase.purchaseState).put("signature", purchase.signature)
                    .put("purchaseToken", purchase.purchaseToken);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        store(product, IN_APP, json.toString(), null);
    }

    /** The in-app purchases whose store record was kept. */
    public static List<Pair<CatalogProduct, PurchaseResult>> getStoredPurchases() {
        List<Pair<CatalogProduct, PurchaseResult>> result = new ArrayList<>();
        for (CatalogProduct product : getAllProducts()) {
            String value = IN_APP.lookup(product);
            if (value != null) {
                try {
                    JSONObject json = new JSONObject(value);
                    result.add(new Pair<>(product, new PurchaseResult(json.optString("orderId", null),
                            json.optString("packageName", null), json.optString("productId", null),
                            json.optString("purchaseTime", null), json.optString("purchaseState", null),
                            json.optString("signature", null), json.optString("purchaseToken", null))));
                } catch (JSONException ignored) {
                }
            }
        }
        return result;
    }

    /** The store's purchases: their prices are kept and their products marked bought. */
    public static void savePurchases(Context context, List<InAppItem> items) {
        SharedPreferences.Editor editor = prefs().edit();
        for (InAppItem item : items) {
            if (item.priceString != null) {
                editor.putString("p_" + item.id, Price.create(item.priceString, item.price, item.currency).toString());
            }
        }
        editor.apply();
        for (InAppItem item : items) {
            CatalogProduct product = ProductCatalog.getInstance().findProduct(item.id);
            if (product != null && item.purchaseDate != null && of(product) == UNKNOWN) {
                store(product, IN_APP, null, null);
            }
        }
    }

    /** The store price of the product; FREE while the store has not told one. */
    public static PriceDiscount getPriceDiscount(CatalogProduct product) {
        Price price = Price.fromJson(prefs().getString("p_" + product.id, null));
        return new PriceDiscount(price, price);
    }

    public static boolean isBillingSupported(Context context) {
        return CoreUtils.isPlayStoreInstalled(context);
    }

    /** The current product is licensed. */
    public static boolean isUnlocked(Context context) {
        return of(LaunchApplication.getCurrentProduct()) != UNKNOWN;
    }

    // ---- serial numbers ----

    /** A serial number accepted by the server, with its end date when it has one. */
    public static void saveSerial(CatalogProduct product, String serial, String date) {
        store(product, SERIAL, serial, parseDate(date));
    }

    private static Long parseDate(String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        try {
            return Long.valueOf(date);
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime();
            } catch (ParseException e1) {
                return null;
            }
        }
    }

    // ---- account (IVS) licences ----

    public static LinkedList<CatalogProduct> getIvsProducts() {
        LinkedList<CatalogProduct> result = new LinkedList<>();
        for (CatalogProduct product : getAllProducts()) {
            if (of(product) == IVS_SERIAL) {
                result.add(product);
            }
        }
        return result;
    }

    public static void removeIvsProduct(CatalogProduct product) {
        if (of(product) == IVS_SERIAL) {
            removeProduct(product);
        }
    }

    public static void saveIvsProducts(Map<CatalogProduct, Entitlement> products) {
        for (Map.Entry<CatalogProduct, Entitlement> entry : products.entrySet()) {
            store(entry.getKey(), IVS_SERIAL, null, entry.getValue() == null ? null : entry.getValue().getExpirationDate());
        }
    }

    /** The licences of a login replace the account licences held so far. */
    public static void setProductMap(Map<CatalogProduct, Entitlement> products) {
        for (CatalogProduct product : getIvsProducts()) {
            removeProduct(product);
        }
        saveIvsProducts(products);
    }

    /** The products that the account gave. */
    public static LinkedList<CatalogProduct> getProductList() {
        return getIvsProducts();
    }

    // ---- all licences ----

    /** Every catalog product that holds a licence. */
    public static LinkedList<CatalogProduct> getAllProducts() {
        LinkedList<CatalogProduct> result = new LinkedList<>();
        for (Object product : ProductCatalog.getInstance().getProducts()) {
            if (prefs().contains("t_" + ((CatalogProduct) product).id)) {
                result.add((CatalogProduct) product);
            }
        }
        return result;
    }

    /** The licence once the user has been told of it, UNKNOWN before. */
    public static ProductType getType(CatalogProduct product) {
        return prefs().getBoolean("n_" + product.id, false) ? of(product) : UNKNOWN;
    }

    public static void markNotified(CatalogProduct product) {
        prefs().edit().putBoolean("n_" + product.id, true).apply();
    }
}
