/*
 * Shows the end-of-game result: a win or lose layout chosen by the flag, the answer word in the
 * app typeface, a favourites star and a new-game button. It opens a FavoritesTable for the
 * dialog's lifetime, shares it with the star's toggle listener and closes it through a dismiss
 * listener.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.WordItem;
import com.evrivo.core.importer.FavoritesTable;

public final class WordGameResultDialog extends Dialog {
	
    public WordGameResultDialog(final Activity a, final int wordIndex, final String word, final Boolean win) {
        super(a, R.style.ContainerDialogTheme);

        // The dialog can't be cancelled, so the player leaves through the new-game button or
        // through code that dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        View view;
        // win is a boxed Boolean, so a null value throws NullPointerException when it is unboxed
        // here.
        if (win) {
            view = LayoutInflater.from(a).inflate(R.layout.dialog_win, null);
        } else {
            view = LayoutInflater.from(a).inflate(R.layout.dialog_lose, null);
        }
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TypefaceHelper.setTypeface((TextView) view.findViewById(R.id.answer),
                CoreUtils.getTypeface(a, true, false));
        ((TextView) view.findViewById(R.id.answer)).setText(word);

        // Opened here and closed in GameDismissListener, so the table stays open until this dialog
        // is dismissed.
        final FavoritesTable favouritesStore = (FavoritesTable) new FavoritesTable(a.getApplicationContext()).open();
        // The word is looked up in the dictionary at wordIndex, and the same index goes to the
        // toggle for its demo check.
        WordItem wordItem = LaunchApplication.getInstance().getSession().getDictionary(wordIndex).getWordItemByTextFull(word, -1, false, false);
        ImageView favouriteIcon = (ImageView) view.findViewById(R.id.icon_favourites);
        // The plain icon means the word is not yet a favourite and the dis variant means it is
        // already saved, the same meaning the toggle uses when it swaps them.
        favouriteIcon.setBackgroundResource(!favouritesStore.contains(wordItem) ? R.drawable.icn_add_favorites : R.drawable.icn_add_favorites_dis);

        favouriteIcon.setOnClickListener(new FavouriteToggleClickListener(this, a, favouritesStore, wordItem, favouriteIcon, wordIndex));

        view.findViewById(R.id.new_game).setOnClickListener(new NewGameClickListener(this, a));

        setOnDismissListener(new GameDismissListener(this, favouritesStore));
    }
}
