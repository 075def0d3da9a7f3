/*
 * Drawer toggle for StartTranslateActivity. Opening saves the current product and the action bar's
 * title and subtitle, then shows the brand logo, or the app icon and full name. Closing turns logo
 * display off and restores the saved texts only if the current product is still the one saved.
 * Because the saved values come from opening, closing depends on a preceding open; before the
 * first open the saved product, title and subtitle are all null.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.evrivo.branding.BrandingConfig;

final class StartDrawerToggle extends ActionBarDrawerToggle {
    final StartTranslateActivity activity;
    /**
     * Snapshot taken in onDrawerOpened and read back in onDrawerClosed.
     */
    private CatalogProduct savedDictionary;
    private CharSequence savedTitle, savedSubtitle;

    StartDrawerToggle(StartTranslateActivity activity, Activity impl, DrawerLayout drawerLayout, int i) {
        super(impl, drawerLayout, i, 0, 0);

        this.activity = activity;
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);

        // Restore saved branding params
        activity.getSupportActionBar().setDisplayUseLogoEnabled(false);
        // Reference comparison: if the product changed while the drawer was open, the title and
        // subtitle are left as they are rather than set back to the old product's.
        if (savedDictionary == LaunchApplication.getCurrentProduct()) {
            activity.getSupportActionBar().setTitle(savedTitle);
            activity.getSupportActionBar().setSubtitle(savedSubtitle);
        }
    }

    @Override
    public final void onDrawerOpened(View view) {
        super.onDrawerOpened(view);

        // Saved before the branding below overwrites the title and subtitle.
        savedDictionary = LaunchApplication.getCurrentProduct();
        savedTitle = activity.getSupportActionBar().getTitle();
        savedSubtitle = activity.getSupportActionBar().getSubtitle();
        Drawable updateStatusOverlay = BrandingConfig.getInstance().getLogoDrawable(activity);
        // A null logo selects the fallback of app icon plus full app name.
        if (updateStatusOverlay != null) {
            activity.getSupportActionBar().setDisplayUseLogoEnabled(true);
            activity.getSupportActionBar().setLogo(updateStatusOverlay);
            activity.getSupportActionBar().setTitle(null);
            activity.getSupportActionBar().setSubtitle(null);
        } else {
            activity.getSupportActionBar().setDisplayUseLogoEnabled(true);
            activity.getSupportActionBar().setLogo(R.drawable.icon);
            activity.getSupportActionBar().setTitle(activity.getString(R.string.mapp_name_full));
            activity.getSupportActionBar().setSubtitle(null);
		}
	}
}
