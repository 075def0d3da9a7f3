/*
 * Runnable that fills a product screen's views from its CatalogProduct: expiry line, badges,
 * purchase panel and buttons, and the optional catalog block at the bottom. It reads the
 * fragment's view, product, activity and flags, and hands a ManageDictionariesAction to the
 * catalog block; it assumes getView() already returns the fragment's view.
 */
package com.jalnovex.dictionary.french;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.ivsauth.IvsManager;
import com.jalnovex.dictionary.french.store.DownloadButtonGroup;
import com.jalnovex.dictionary.french.store.ItemBadges;
import com.jalnovex.dictionary.french.store.PurchasePanel;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.branding.FragmentType;
import com.evrivo.widget.DownloadButton;

final class ProductViewUpdater implements Runnable {
    final ProductFragment fragment;

    ProductViewUpdater(ProductFragment productFragment) {
        this.fragment = productFragment;
    }

    public final void run() {
        ScrollView scrollView;
        ViewGroup viewGroup;
        View view = this.fragment.getView();
        Resources resources = this.fragment.getResources();
        Long date = ProductType.of(this.fragment.product).getExpirationDate(this.fragment.product);
        if (date != null) {
            ((TextView) view.findViewById(R.id.product_available_until)).setText(IvsManager.formatAvailableUntil(date));
        }
        // The expiry line is shown only when the product type reports an expiration date and is
        // hidden otherwise, so a date from an earlier run never stays visible.
        view.findViewById(R.id.product_available_until).setVisibility(date != null ? View.VISIBLE : View.GONE);
        // For a collection, purchased means the catalog's product lists have no unknown match; for
        // a single product it is isRecognized().
        boolean isPurchased = this.fragment.product.isCollection() ? !ProductCatalog.getInstance().getProductLists().hasUnknownMatch() : this.fragment.product.isRecognized();
        boolean isDownloadable = this.fragment.product.isDownloadable();
        ItemBadges badges = new ItemBadges(view.findViewById(R.id.promo));
        // Downloadable products show the promo badge with the free-until text for the trial end
        // date; otherwise the promo block's visibility is left as it was.
        if (isDownloadable) {
            BrandingConfig branding = BrandingConfig.getInstance();
            CatalogProduct product = this.fragment.product;

            String tmpS = branding.getFreeUntilText(resources, TrialManager.getInstance().getTrialEndDate());
            badges.freeLabel.setText(tmpS);
            badges.root.setVisibility(View.VISIBLE);
        }
        new ItemBadges(view.findViewById(R.id.tags)).bind(this.fragment.product);
        PurchasePanel panel = new PurchasePanel(view.findViewById(R.id.launch));
        DownloadButtonGroup group = new DownloadButtonGroup(panel.root, (DownloadButton) panel.root.findViewById(R.id.dictionary), this.fragment.product.findDict(false));
        panel.bind(group, DownloadButtonGroup.createButtons(this.fragment.product, view), this.fragment.activity, this.fragment.product, this.fragment.screen);
        // Collections skip button updates. A purchased or downloadable product updates its button
        // unless the screen came from management; otherwise the restore button is shown when the
        // intent asks for it, else the buy state is updated.
        if (!this.fragment.product.isCollection()) {
            if (isPurchased || isDownloadable) {
                if (!this.fragment.fromManage) {
                    panel.updateButton(this.fragment.product, group);
                }
            } else {

                if (this.fragment.activity.getIntent().getBooleanExtra("can_restore_purchase", false)) {
                    panel.buyButtons.show(panel.buyButtons.restoreButton);
                } else {
                    panel.updateState(this.fragment.activity, this.fragment.product);
                }

            }
        }
        if (BrandingConfig.getInstance().getFragmentTypes().contains(FragmentType.PRODUCT_FRGM)) {
            scrollView = (ScrollView) this.fragment.scrollView;
            viewGroup = (ViewGroup) ((ViewGroup) scrollView).getChildAt(0);
            // The old catalog view is removed first so repeated runs never stack copies; it is
            // re-created only when branding lists PRODUCT_FRGM.
            if (this.fragment.catalogView != null) {
                viewGroup.removeView(this.fragment.catalogView);
            }
            this.fragment.catalogView = CatalogoFragment.createCatalogView(this.fragment.activity, new ManageDictionariesAction(this));
            viewGroup.addView(this.fragment.catalogView);
            return;
        } else {
            scrollView = (ScrollView) this.fragment.scrollView;
            viewGroup = (ViewGroup) ((ViewGroup) scrollView).getChildAt(0);
            if (this.fragment.catalogView != null) {
                viewGroup.removeView(this.fragment.catalogView);
            }
            return;
        }
    }
}
