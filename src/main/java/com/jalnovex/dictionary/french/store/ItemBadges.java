/*
 * Shows the badges of a catalog item: new, free, bestseller and discount. The constructor hides
 * the root and every badge, and bind reveals each badge whose condition holds; revealing any badge
 * also makes the root visible. bind only turns badges on and never turns them off.
 */
package com.jalnovex.dictionary.french.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.PriceDiscount;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.evrivo.branding.BrandingConfig;

import java.util.Locale;

public final class ItemBadges {
    public final View root;
    public final TextView newLabel;
    public final TextView freeLabel;
    public final View bestsellerBadge;
    public final TextView discountText;
    public final ImageView discountImage;

    public ItemBadges(View root) {
        this.root = root;
        root.setVisibility(View.GONE);
        this.newLabel = (TextView) root.findViewById(R.id.neu);
        this.newLabel.setVisibility(View.GONE);
        this.freeLabel = (TextView) root.findViewById(R.id.frei);
        this.freeLabel.setVisibility(View.GONE);
        this.bestsellerBadge = root.findViewById(R.id.bestseller);
        this.bestsellerBadge.setVisibility(View.GONE);
        this.discountText = (TextView) root.findViewById(R.id.discount_text);
        this.discountText.setVisibility(View.GONE);
        this.discountImage = (ImageView) root.findViewById(R.id.discount_image);
        this.discountImage.setVisibility(View.GONE);
    }

    /**
     * Every badge is shown through here, so no badge can be visible while the root stays hidden.
     */
    private void showBadge(View badge) {
        badge.setVisibility(View.VISIBLE);
        root.setVisibility(View.VISIBLE);
    }

    public final ItemBadges bind(CatalogProduct product) {
        PriceDiscount details = product.getDetails();
        // The new badge needs both the product flag and branding not hiding it; its text comes
        // from branding.
        if (product.isNew && !BrandingConfig.getInstance().isNewBadgeHidden()) {
            TextView label = this.newLabel;
            BrandingConfig branding = BrandingConfig.getInstance();
            String badgeText = branding.getTagNewText();
            label.setText(badgeText);
            this.showBadge(this.newLabel);
        }

        if(product.free) {
            TextView label = this.freeLabel;
            String freeText = AppUtils.getStringByName("tag_frei");
            label.setText(freeText);
            this.showBadge(this.freeLabel);
        }

        // Bestseller status is not read from the product: branding must enable it and the product
        // must match the device's default locale.
        if(BrandingConfig.getInstance().isBestsellerEnabled()
                && product.matchesLocale(Locale.getDefault())) {
            this.showBadge(this.bestsellerBadge);
        }

        // For discountPercent 30 the text is "-30%", and Locale.US keeps the digits ASCII;
        // products that are isRecognized get no discount badge.
        if(!product.isRecognized() && details.discountPercent > 0 && BrandingConfig.getInstance().isDiscountEnabled()) {
            this.discountText.setText(String.format(Locale.US, "-%d%%", Integer.valueOf(details.discountPercent)));
            this.showBadge(this.discountText);
        }

        return this;
    }
}
