/*
 * Mutable product record for analytics hits; the constructor fills id, brand and display name from
 * the catalog, and callers set price, transaction id, coupon code and userId afterwards.
 */
package com.evrivo.analytics;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;

public final class ProductInfo {

    public String name;

    public String productId;

    public String brand;

    public double price;

    public String transactionId;

    public String couponCode;

    public String userId;

    public ProductInfo(CatalogProduct product) {
        productId = product.id;
        brand = ProductCatalog.getInstance().getBrand();
        name = product.getDisplayName();
    }
}
