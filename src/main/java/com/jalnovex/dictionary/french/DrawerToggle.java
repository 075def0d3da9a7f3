/*
 * Ties the action bar's drawer icon to the DrawerLayout and reacts to drawer events. On close it
 * runs an action queued as a Runnable tag on the drawer list, or else updates the action bar, and
 * then reports the change to the state listener. On open it applies branding, rebuilds the options
 * menu, closes the activity's other drawers and redraws the list.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.evrivo.branding.BrandingConfig;

final class DrawerToggle extends ActionBarDrawerToggle {

    final NavDrawer drawer;
    final com.torvibex.NavDrawerActivity activity;

    DrawerToggle(NavDrawer activity, Activity activityContext, DrawerLayout drawerLayout, int drawerImageRes, com.torvibex.NavDrawerActivity navDrawerActivity) {
        // Zero is passed for both the open and the close description resources.
        super(activityContext, drawerLayout, drawerImageRes, 0, 0);
        drawer = activity;
        this.activity = navDrawerActivity;
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // run the action that was queued on the list while the drawer was open
        if (drawer.drawerList.getTag() instanceof Runnable) {
            ((Runnable) drawer.drawerList.getTag()).run();
            // Clearing the tag makes the queued action run once; needsRefresh defers the
            // action-bar update to the next refreshIfNeeded.
            drawer.drawerList.setTag(null);
            drawer.needsRefresh = true;
        } else {
            drawer.updateActionBar();
        }
        activity.closeAllDrawers();
        // The listener is not told about a close while the activity is finishing.
        if (!activity.isFinishing() && drawer.stateListener != null) {
            drawer.stateListener.onChanged(false);
        }
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        BrandingConfig.getInstance().onDrawerOpened(activity);
        activity.supportInvalidateOptionsMenu();
        activity.closeDrawers(drawerView);
        drawer.notifyDataChanged();
        if (drawer.stateListener != null) {
            drawer.stateListener.onChanged(true);
        }
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
        super.onDrawerStateChanged(newState);
        if (drawer.slideListener != null) {
            // Fired on every state change, not only when a slide ends.
            drawer.slideListener.onFinished();
        }
    }
}
