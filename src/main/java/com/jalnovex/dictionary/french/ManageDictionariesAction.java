/*
 * Runnable that opens dictionary management for the product screen, first offering the action to
 * BrandingConfig and using the app's own route only when that call returns false.
 */
package com.jalnovex.dictionary.french;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;

final class ManageDictionariesAction 
implements Runnable
{
    final ProductViewUpdater updater;

    ManageDictionariesAction(ProductViewUpdater updater)
    {
        this.updater = updater;
    }

    public final void run()
    {
        BrandingConfig.getInstance();
        if (!BrandingConfig.handleManageDictionaries(this.updater.fragment.activity, LaunchApplication.getCurrentProduct())) {
            // When the product screen was opened from management, a pending OPEN_MANAGE action is
            // stored and the activity is closed instead of navigating forward.
            if (this.updater.fragment.fromManage) {
                PendingAction.setPendingAction(PendingAction.OPEN_MANAGE, null);
                this.updater.fragment.activity.finish();
            } else {

                NavigationHelper.navigateOrDefer(null, this.updater.fragment.activity, AnalyticsEvent.MY_DICTIONARIES_MANAGE, null);

            }
        }
        
    }
}
