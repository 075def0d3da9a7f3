/*
 * Handles the back tap on the games settings screen. It passes an empty index list, the activity's
 * session, API mode, selected option and negated stateProduct flag to
 * SettingsGamesActivityGroups.start, then marks GROUPS as the selected category.
 */
package com.jalnovex.dictionary.french.pons_games.game_settings;

import android.view.View;

import java.util.ArrayList;

final class BackClickListener implements View.OnClickListener {
    
    final SettingsGamesActivity activity;

    BackClickListener(SettingsGamesActivity settingsActivity) {
        activity = settingsActivity;
    }

    public final void onClick(View view) {
        // stateProduct is unboxed here, so it must be non-null when the button is tapped.
        SettingsGamesActivityGroups.start(activity, new ArrayList<Integer>(), activity.productSession, activity.productOdApiMode, !SettingsGamesActivity.stateProduct.booleanValue(), activity.selectedOption);
        GameSettingsCategory.selectedCategory = GameSettingsCategory.GROUPS;
        activity.overridePendingTransition(com.jalnovex.dictionary.french.R.anim.settings_slide_left_in, com.jalnovex.dictionary.french.R.anim.settings_slide_left_out);
    }
}
