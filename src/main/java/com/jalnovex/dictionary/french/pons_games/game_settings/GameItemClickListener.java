/*
 * Handles a tap on the games list. Locked games open the demo dialog. Otherwise the listener
 * checks that the saved words and topics give enough entries, then either starts GameActivity or
 * shows GameSettingsDialog. The activity's clickInProgress flag blocks further taps until
 * ClickResetRunnable clears it one second later.
 */
package com.jalnovex.dictionary.french.pons_games.game_settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import com.jalnovex.dictionary.french.DemoDialog;
import com.jalnovex.dictionary.french.GameSettingsDialog;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.pons_games.GameActivity;
import com.torvibex.dictionary.LaunchApplication;

import java.util.List;

import org.json.JSONArray;

final class GameItemClickListener implements AdapterView.OnItemClickListener {
    final SettingsGamesActivity activity;

    GameItemClickListener(SettingsGamesActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The first game is always playable; the others need a full or promo license.
        if (i == 0 || LaunchApplication.isFullLicense() || LaunchApplication.isPromoLicense()) {
            // Taps are ignored while an earlier tap is still being handled; the flag is cleared by
            // the delayed ClickResetRunnable posted at the end of this branch.
            if (!activity.clickInProgress) {
                activity.clickInProgress = true;
                // Passes langTo before langFrom; loadLanguageSettings tries both orders of the
                // pair when migrating files.
                Pair pair = SettingsFiles.loadLanguageSettings(activity.settingsKey, activity.langTo, activity.langFrom);
                List list = SettingsFiles.buildGameList((JSONArray) pair.first, (JSONArray) pair.second, activity.langTo, activity.langFrom);
                int minimumSize;
                if (TabletLayoutHelper.isTablet()) {
                    minimumSize = 12;
                } else {
                    minimumSize = 6;
                }
                Boolean enoughWords;
                // Only the first two games require a minimum count, 12 entries on tablets and 6 on
                // phones; e.g. game 1 on a phone with 5 entries cannot start.
                if (i != 0 && i != 1)
                {
                    enoughWords = true;
                } else
                if (list.size() >= minimumSize)
                {
                    enoughWords = true;
                } else
                {
                    enoughWords = false;
                }
                boolean canStart;
                // Later games need at least one entry.
                if (i > 1 && list.size() == 0)
                {
                    canStart = false;
                } else
                {
                    canStart = enoughWords.booleanValue();
                }
                if (canStart) {
                    Intent intent = new Intent(activity, GameActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("gameClass", activity.gameClasses[i].getCanonicalName());
                    bundle.putString("changedLangTo", activity.langTo);
                    bundle.putString("changedLangFrom", activity.langFrom);
                    bundle.putBoolean("stateproduct", SettingsGamesActivity.stateProduct.booleanValue());
                    bundle.putInt("typeofsample", activity.selectedOption);
                    intent.putExtras(bundle);
                    intent.putExtra("curgamenum", i);
                    activity.startActivity(intent);
                } else {
                    // Shown when the list is too short; it receives the inverted product state,
                    // the chosen game and the selected option.
                    Dialog dialog1 = new GameSettingsDialog(activity, activity.langTo, activity.langFrom, !SettingsGamesActivity.stateProduct.booleanValue(), i, activity.selectedOption);
                    dialog1.setCancelable(true);
                    dialog1.show();
                }
                (new Handler()).postDelayed(new ClickResetRunnable(this), 1000L);
            }
        } else {
            Dialog dialog = new DemoDialog(activity);
            dialog.setCancelable(true);
            dialog.show();
        }
    }
}
