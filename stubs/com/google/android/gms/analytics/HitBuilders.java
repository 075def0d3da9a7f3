// Stand-in for Google Analytics hit builders (a tracking service): they build the hit as a map of
// parameters that a Tracker records.
package com.google.android.gms.analytics;

import android.net.Uri;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds each hit as a parameter map, numbering added products &pr1, &pr2 and so on; build returns
 * a copy.
 */
public final class HitBuilders {

    private HitBuilders() {
    }

    /** What both builders share: products, the product action and the campaign. */
    static class HitBuilder<T extends HitBuilder> {
        final Map<String, String> hit = new HashMap<String, String>();
        private int products;

        @SuppressWarnings("unchecked")
        public T addProduct(Product product) {
            products++;
            hit.putAll(product.toMap("&pr" + products));
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setProductAction(ProductAction action) {
            hit.putAll(action.toMap());
            return (T) this;
        }

        /** Takes the utm_ parameters of the URL. */
        @SuppressWarnings("unchecked")
        public T setCampaignParamsFromUrl(String url) {
            Uri uri = Uri.parse(url);
            for (String name : new String[]{"utm_source", "utm_medium", "utm_campaign", "utm_term", "utm_content"}) {
                String value = uri.isHierarchical() ? uri.getQueryParameter(name) : null;
                if (value != null) {
                    // This stub keeps the utm_ names as keys (&utm_source), unlike the library,
                    // which sets Measurement Protocol campaign keys such as &cs and &cm.
                    hit.put("&" + name, value);
                }
            }
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(hit);
        }
    }

    public static final class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            hit.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            hit.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("&el", label);
            return this;
        }
    }

    public static final class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            hit.put("&t", "screenview");
        }
    }
}
