/*
 * Handler for the game settings dialog's "yes" button. It opens the group settings screen with the
 * game and group names plus the dialog's flag and mode, then closes the dialog.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.view.View;

import com.jalnovex.dictionary.french.ivsauth.IvsSettings;
import com.jalnovex.dictionary.french.pons_games.game_settings.GameSettingsCategory;
import com.jalnovex.dictionary.french.pons_games.game_settings.SettingsGamesActivityGroups;

import java.util.ArrayList;

final class StartGameSettingsClickListener implements View.OnClickListener {

    final GameSettingsDialog dialog;
    final Activity activity;
    final IvsSettings settings;
    final String gameName;
    final String groupName;

    StartGameSettingsClickListener(GameSettingsDialog gamesettingsdialog, Activity activity, IvsSettings ivssettings, String s, String s1) {
        dialog = gamesettingsdialog;
        this.activity = activity;
        settings = ivssettings;
        gameName = s;
        groupName = s1;
    }

    @Override
    public final void onClick(View view) {
        GameSettingsDialog gamesettingsdialog = dialog;
        Activity activity = this.activity;
        IvsSettings ivssettings = settings;
        // The screen starts with an empty list, and flag and gameMode are read from the dialog at
        // click time.
        SettingsGamesActivityGroups.start(activity, new ArrayList(), gameName, groupName, gamesettingsdialog.flag, gamesettingsdialog.gameMode);
        // Records in the shared static dialogDepth that the settings flow is now at the groups
        // level.
        DialogHelper.dialogDepth = GameSettingsCategory.GROUPS;
        // The slide animation is set right after the start call so that it applies to this
        // transition.
        activity.overridePendingTransition(R.anim.settings_slide_left_in, R.anim.settings_slide_left_out);
        gamesettingsdialog.dismiss();
    }
}
