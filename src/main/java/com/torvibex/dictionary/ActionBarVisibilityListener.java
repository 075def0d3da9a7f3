/*
 * Reacts to search mode changes in three ways. It hides the history navigation bar while
 * searching, and resizes SearchActionBarHolder's shared container in the action bar using the same
 * width rules as ActionBarLayoutHelper. For expanded bars inside TranslationActivity or
 * ShareActivity, it also swaps the action bar icon. The holder passes itself in, so this listener
 * reads the holder's historyBar and container only when a mode change arrives.
 */
package com.torvibex.dictionary;

import android.support.v7.app.ActionBar;
import android.util.TypedValue;

import com.jalnovex.dictionary.french.R;
import com.torvibex.ActionBarActivity;

final class ActionBarVisibilityListener implements SearchModeListener {

    final SearchActionBarHolder owner;
    final boolean expanded;
    final ActionBarActivity activity;

    ActionBarVisibilityListener(SearchActionBarHolder owner, boolean expanded, ActionBarActivity actionBarActivity) {
        this.owner = owner;
        this.expanded = expanded;
        this.activity = actionBarActivity;
    }

    @Override
    public final void onSearchModeChanged(boolean searchMode) {
        // 8 is View.GONE and 0 is View.VISIBLE, so the back/forward arrows disappear while the
        // search field is in use and return afterwards.
        this.owner.historyBar.view.setVisibility(searchMode ? 8 : 0);
        if (searchMode) {
            if (this.expanded) {
                this.activity.getSupportActionBar().setCustomView(this.owner.container, new ActionBar.LayoutParams(-1, -1, 5));
            } else {
                this.activity.getSupportActionBar().setCustomView(this.owner.container, new ActionBar.LayoutParams((int) TypedValue.applyDimension(1, 365.0f, this.activity.getResources().getDisplayMetrics()), -1, 5));
            }
        } else {
            this.activity.getSupportActionBar().setCustomView(this.owner.container, new ActionBar.LayoutParams(-2, -1, 5));
        }
        // Icon handling runs only for expanded bars in one of these two activities. Entering
        // search blanks the icon. Leaving search calls restoreActionBarIcon for translation or
        // openCurrentDictionary for share.
        if (this.expanded && ((this.activity instanceof TranslationActivity) || (this.activity instanceof ShareActivity))) {
            if (searchMode) {
                this.activity.getSupportActionBar().setIcon(R.drawable.transparent);
            } else if (this.activity instanceof TranslationActivity) {
                ((TranslationActivity) this.activity).restoreActionBarIcon();
            } else if (this.activity instanceof ShareActivity) {
                ((ShareActivity) this.activity).openCurrentDictionary();
            }
        }
    }
}
