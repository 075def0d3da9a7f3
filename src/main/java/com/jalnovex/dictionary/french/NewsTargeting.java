/*
 * Keeps a stored PRCS string, built from the ids of certain in-app catalog products, and
 * re-registers with NewsManager whenever that string changes. forceReRegister gathers the
 * products, buildPrcsString turns them into the string, and the result is compared with the value
 * kept in the NEWS_TARGETING preferences.
 */
package com.jalnovex.dictionary.french;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.flashcard.ObjectUtils;
import com.torvibex.component.news.NewsManager;
import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class NewsTargeting {

    /**
     * Returns null when nothing has been stored yet.
     */
    public static String getPrcs() {
        return getPreferences().getString("PRCS", null);
    }

    private static String buildPrcsString(Collection products) {
        String prcs;
        List productIds;
        int i;
        // An empty collection yields null rather than an empty string.
        if (products.isEmpty()) {
            prcs = null;

        } else {

            productIds = new LinkedList();
            for (CatalogProduct product : (Collection<CatalogProduct>) products) {
                productIds.add(product.id);
            }
            // A single id is returned as is; two or more are sorted and joined with commas, so the
            // same set gives the same string in any order, e.g. ids B and A give A,B. Ids are not
            // deduplicated.
            if (1 == productIds.size()) {
                prcs = (String) productIds.get(0);

            } else {

                Collections.sort(productIds);
                StringBuilder builder = new StringBuilder();
                for (i = 0; i < productIds.size(); i++) {
                    builder.append(i == 0 ? "" : ",").append((String) productIds.get(i));
                }
                prcs = builder.toString();
            }
        }
        return prcs;
    }


    public static void forceReRegister() {
        Collection collection = new ArrayList();

        ArrayList products = new ArrayList(ProductCatalog.getInstance().getProducts());
        products.addAll(ProductCatalog.getInstance().getInAppProductList());
        products.addAll(ProductCatalog.getInstance().getMarketProductList());

        for (CatalogProduct product : (ArrayList<CatalogProduct>) products) {
            // Keeps products that have a discount, have no parent, or whose parent's type is
            // UNKNOWN, and of those only the IN_APP ones.
            if (product.hasDiscount() || product.getParent() == null || ProductType.UNKNOWN.equals(ProductType.of(product.getParent().getProduct()))) {
                if (ProductType.IN_APP.equals(ProductType.of(product)))
                    collection.add(product);
            }
        }

        String prcs = buildPrcsString(collection);
        PrcsPair pair = new PrcsPair(prcs, getPrcs());

        // debug messages are built but not logged
        new StringBuilder("forceReRegister() called with: pair = [").append(pair).append("]");

        new StringBuilder("NewsTargeting.forceReRegister eq Prcs  : ").append(ObjectUtils.equal(pair.newPrcs, pair.prevPrcs));

        // Storing and re-registering happen only on a change, so repeated calls with the same
        // product set do nothing.
        if (!ObjectUtils.equal(pair.newPrcs, pair.prevPrcs)) {
            getPreferences().edit().putString("PRCS", pair.newPrcs).apply();
            final Context context = LaunchApplication.getInstance().getApplicationContext();

            NewsManager.getInstance().with(context).register(context);

        }
    }

    private static SharedPreferences getPreferences() {
        return LaunchApplication.getInstance().getSharedPreferences("NEWS_TARGETING", 0);
    }
}
