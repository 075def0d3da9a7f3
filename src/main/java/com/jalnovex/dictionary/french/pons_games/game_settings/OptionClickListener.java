/*
 * Selects one of the activity's option views. The tapped view turns light green and every view at
 * another index turns white, the own-vocabulary control is enabled, the current product's
 * languages are copied into the activity, and the chosen index is saved to preferences.
 */
package com.jalnovex.dictionary.french.pons_games.game_settings;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.torvibex.dictionary.LaunchApplication;

final class OptionClickListener implements android.view.View.OnClickListener {

    final SettingsGamesActivity activity;

    /**
     * Position of this option in activity.optionViews; the reset loop skips only this index.
     */
    int index;

    OptionClickListener(SettingsGamesActivity settingsActivity, int i) {
        activity = settingsActivity;
        index = i;
    }

    public final void onClick(View v) {
        v.setBackgroundColor(Color.parseColor("#B4E7C1"));
        for (int i = 0; i < activity.optionViews.size(); i++) {
            if (i != index)
                ((View) activity.optionViews.get(i)).setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        ((TextView) activity.findViewById(R.id.settings_change_own_vocabulary)).setEnabled(true);
        activity.productSession = LaunchApplication.getCurrentProduct().langFrom;
        activity.productOdApiMode = LaunchApplication.getCurrentProduct().langTo;
        activity.selectedOption = index;
        android.content.SharedPreferences preferences = activity.getPreferences(0);
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putString(activity.selectedOptionKey, (new StringBuilder()).append("").append(index).toString());
        // commit writes synchronously, so the index is stored as a decimal string before onClick
        // returns.
        editor.commit();
    }
}
