/*
 * Drawer toggle for ShareActivity. Opening swaps the action bar to the brand logo, or to the app
 * icon and full name if there is none, then rebuilds the menu and refreshes the list. Closing runs
 * a Runnable stored in the left drawer's tag and clears it, or restores the title when there is
 * none. Both paths then close the activity's drawers.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.jalnovex.dictionary.french.R;
import com.evrivo.branding.BrandingConfig;

final class ShareDrawerToggle extends ActionBarDrawerToggle {
    final ShareActivity activity;

    ShareDrawerToggle(ShareActivity activity, Activity impl, DrawerLayout drawerLayout, int i) {
        super(impl, drawerLayout, i, 0, 0);

        this.activity = activity;
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);

        // The left drawer's tag can hold a Runnable, so a chosen action runs only after the drawer
        // has finished closing.
        if (activity.leftDrawer.getTag() instanceof Runnable) {
            ((Runnable) activity.leftDrawer.getTag()).run();
            // Cleared so the same action does not run again on the next close.
            activity.leftDrawer.setTag(null);
            activity.onDrawerAction();
        } else {
            activity.refreshTitle();
        }

        activity.closeAllDrawers();

        if (activity.isFinishing()) {
        }
    }

    @Override
    public final void onDrawerOpened(View view) {
        super.onDrawerOpened(view);

        // A null logo selects the fallback of app icon plus full app name.
        Drawable icon = BrandingConfig.getInstance().getLogoDrawable(activity);

        if (icon != null) {
            activity.getSupportActionBar().setDisplayUseLogoEnabled(true);
            activity.getSupportActionBar().setLogo(icon);
            // Title and subtitle are cleared so only the logo shows.
            activity.getSupportActionBar().setTitle(null);
            activity.getSupportActionBar().setSubtitle(null);
        } else {
            activity.getSupportActionBar().setDisplayUseLogoEnabled(true);
            activity.getSupportActionBar().setLogo(R.drawable.icon);
            activity.getSupportActionBar().setTitle(activity.getString(R.string.mapp_name_full));
            activity.getSupportActionBar().setSubtitle(null);
        }

        // Rebuilds the options menu for the open-drawer state.
        activity.supportInvalidateOptionsMenu();
        activity.closeDrawers(view);
        // Forces all rows to rebind so the current-item highlight is up to date each time the
        // drawer opens.
        activity.adapter.notifyDataSetInvalidated();
    }
}
