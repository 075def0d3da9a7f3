/*
 * Reacts to the news switch in three steps: it stores the new state, logs an analytics event and
 * asks NewsManager to update.
 */
package com.jalnovex.dictionary.french;

import android.content.Context;
import android.widget.CompoundButton;

import com.torvibex.component.news.NewsManager;
import com.torvibex.dictionary.LaunchApplication;

final class NewsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment fragment;
    final Context context;

    NewsCheckedListener(SettingsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SettingsActivity.setNewsEnabled(isChecked);
        // The event name follows the new state. For example, unchecking sends "DISABLE_NEWS" in
        // category "NEWS".
        LaunchApplication.getInstance().getEngine().trackEvent(
                isChecked ? "ENABLE_NEWS" : "DISABLE_NEWS", "NEWS");
        NewsManager.getInstance().update(context);
    }
}
