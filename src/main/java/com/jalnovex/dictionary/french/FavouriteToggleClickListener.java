/*
 * Adds the game's word to the favourites table, or removes it, when the result dialog's star icon
 * is tapped, then swaps the icon image and shows a toast. Under a demo license, a word that
 * WordSearchHelper.showWordItem flags for the dictionary at wordIndex opens a DemoDialog instead
 * and leaves favourites untouched. The table is the one WordGameResultDialog opened, and
 * GameDismissListener closes it when that dialog is dismissed.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.WordSearchHelper;
import com.jalnovex.dictionary.french.spell_game.SpellGameMode;
import com.evrivo.core.WordItem;
import com.evrivo.core.importer.FavoritesTable;

final class FavouriteToggleClickListener implements View.OnClickListener {
    final WordGameResultDialog dialog;
    final Activity activity;
    final FavoritesTable favouritesStore;
    final WordItem wordItem;
    final ImageView favouriteIcon;
    final int wordIndex;

    FavouriteToggleClickListener(final WordGameResultDialog wordGameResultDialog, final Activity a,
                                 final FavoritesTable fs, final WordItem wi, final ImageView imageView, final int wordIndex1) {
        dialog = wordGameResultDialog;
        activity = a;
        favouritesStore = fs;
        wordItem = wi;
        favouriteIcon = imageView;
        wordIndex = wordIndex1;
    }

    public final void onClick(View view) {
        if (LaunchApplication.isDemoLicense()) {
            WordGameResultDialog wordGameResultDialog = dialog;
            if (WordSearchHelper.showWordItem(wordItem,
                    LaunchApplication.getInstance().getSession().getDictionary(wordIndex))) {
                // The cast requires the activity passed in to be an ActionBarActivity; any other
                // activity throws ClassCastException here.
                DemoDialog demoDialog = new DemoDialog((ActionBarActivity) activity);
                demoDialog.setCancelable(true);
                demoDialog.show();
                return;
            }
        }
        WordGameResultDialog wordGameResultDialog2 = dialog;
        // A word that is absent is added and one that is present is removed. The dis icon marks a
        // saved word, which matches the initial choice in WordGameResultDialog.
        if (!favouritesStore.contains(wordItem)) {
            favouritesStore.add(wordItem);
            favouriteIcon.setBackgroundResource(R.drawable.icn_add_favorites_dis);
            // true selects the added message; the removal path below passes false.
            AppUtils.showToast(activity, true, SpellGameMode.SPELL_GAME);
            return;
        }
        favouritesStore.remove(wordItem);
        favouriteIcon.setBackgroundResource(R.drawable.icn_add_favorites);
        AppUtils.showToast(activity, false, SpellGameMode.SPELL_GAME);
    }
}
