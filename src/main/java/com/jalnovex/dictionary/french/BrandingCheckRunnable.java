/*
 * When run, checks whether branding supports the current product. If it does not, the activity is
 * finished. If it does, the settings container view may be taken out of its parent, depending on
 * the activity type and the branded fragment types.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.branding.FragmentType;

final class BrandingCheckRunnable implements Runnable {
    final SettingsFragment fragment;
    final Activity activity;

    BrandingCheckRunnable(SettingsFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void run() {
        BrandingConfig.getInstance();
        if (BrandingConfig.isProductSupported(activity, LaunchApplication.getCurrentProduct())) {
            View view = activity.findViewById(SettingsFragment.containerId);
            ViewParent parent = null;
            if (view != null) {
                parent = view.getParent();
            }
            // The container stays only when its parent is a ViewGroup, the activity is a
            // MainNavDrawerActivity and SETTINGS_FRGM is among the branded fragment types. In
            // every other case where the view was found, it is removed from its parent.
            if (!(parent instanceof ViewGroup && activity instanceof MainNavDrawerActivity
                    && BrandingConfig.getInstance().getFragmentTypes().contains(FragmentType.SETTINGS_FRGM)) && view != null) {
                ((ViewGroup) parent).removeView(view);
            }
        } else {
            activity.finish();
        }
    }
}
