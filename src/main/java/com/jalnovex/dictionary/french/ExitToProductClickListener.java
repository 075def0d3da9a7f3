/*
 * Handler for the exit dialog's "yes" button: it finishes the hosting activity, then navigates
 * through NavigationHelper with the MY_DICTIONARIES_PRODUCT event and the current product.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.view.View;

import com.torvibex.dictionary.LaunchApplication;

final class ExitToProductClickListener implements View.OnClickListener {

    final ExitGameDialog dialog;
    final Activity activity;

    ExitToProductClickListener(ExitGameDialog exitgamedialog, Activity activity) {
        dialog = exitgamedialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
        NavigationHelper.navigateOrDefer(null, activity, AnalyticsEvent.MY_DICTIONARIES_PRODUCT, LaunchApplication.getCurrentProduct());
    }
}
