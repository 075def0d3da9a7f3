// Stand-in for a Google Analytics e-commerce product (a tracking service): the product fields of
// a hit.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores set fields under short keys, skipping nulls, and toMap prefixes each key, so with "&pr1"
 * a name becomes "&pr1nm".
 */
public final class Product {
    private final Map<String, String> fields = new HashMap<String, String>();

    private Product put(String key, String value) {
        if (value != null) {
            fields.put(key, value);
        }
        return this;
    }

    public Product setId(String id) {
        return put("id", id);
    }

    public Product setName(String name) {
        return put("nm", name);
    }

    public Product setCategory(String category) {
        return put("ca", category);
    }

    public Product setBrand(String brand) {
        return put("br", brand);
    }

    public Product setCouponCode(String couponCode) {
        return put("cc", couponCode);
    }

    public Product setQuantity(int quantity) {
        return put("qt", String.valueOf(quantity));
    }

    public Product setPrice(double price) {
        return put("pr", String.valueOf(price));
    }

    /** The fields under the given parameter prefix. */
    public Map<String, String> toMap(String prefix) {
        Map<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            map.put(prefix + e.getKey(), e.getValue());
        }
        return map;
    }
}
