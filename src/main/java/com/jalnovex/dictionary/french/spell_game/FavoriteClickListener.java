/*
 * Toggles a word in or out of the results fragment's favorites list when its icon is tapped,
 * swapping the icon and showing a toast that says whether the word was added or removed. Under a
 * demo license, adding is blocked by a demo dialog for words that WordSearchHelper.showWordItem
 * flags against the current game language's dictionary.
 */
package com.jalnovex.dictionary.french.spell_game;

import android.view.View;
import android.widget.ImageView;

import com.jalnovex.dictionary.french.DemoDialog;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.evrivo_games.GameDictionaries;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.WordSearchHelper;
import com.evrivo.core.WordItem;

final class FavoriteClickListener implements android.view.View.OnClickListener {
    final ResultsFragment fragment;
    final WordItem item;
    final ImageView icon;

    FavoriteClickListener(ResultsFragment resultsFragment, WordItem worditem, ImageView imageview) {
        fragment = resultsFragment;
        item = worditem;
        icon = imageview;
    }

    public final void onClick(View view) {
        // Membership in fragment.favorites decides the direction: an absent word is added and a
        // present one is removed.
        if(!fragment.favorites.contains(item)) {
            if(LaunchApplication.isDemoLicense()) {
                WordItem worditem = item;
                GameActivity gameactivity = fragment.gameActivity;
                // GameActivity.language is static, so this checks the current game's dictionary.
                // When the check passes, the dialog replaces the add and the icon stays unchanged.
                if(WordSearchHelper.showWordItem(worditem, GameDictionaries.getDictionary(GameActivity.language))) {
                    DemoDialog demodialog = new DemoDialog((ActionBarActivity)fragment.getActivity());
                    demodialog.setCancelable(true);
                    demodialog.show();
                    return;
                }
            }
            fragment.favorites.add(item);
            icon.setImageResource(R.drawable.icn_add_favorites_dis);
            AppUtils.showToast(fragment.gameActivity, true, SpellGameMode.FAVORITES);
        } else {
            fragment.favorites.remove(item);
            icon.setImageResource(R.drawable.icn_add_favorites);
            AppUtils.showToast(fragment.gameActivity, false, SpellGameMode.FAVORITES);
        }
    }
}
