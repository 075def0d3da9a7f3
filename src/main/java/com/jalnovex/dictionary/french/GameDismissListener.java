/*
 * Closes the favourites table that WordGameResultDialog opened once the dialog is dismissed, so
 * the table lives exactly as long as the dialog.
 */
package com.jalnovex.dictionary.french;

import android.content.DialogInterface;

import com.evrivo.core.importer.FavoritesTable;

final class GameDismissListener implements DialogInterface.OnDismissListener {
    final WordGameResultDialog dialog;
    final FavoritesTable favouritesStore;

    GameDismissListener(final WordGameResultDialog wordGameResultDialog, final FavoritesTable fs) {
        dialog = wordGameResultDialog;
        favouritesStore = fs;
    }

    final public void onDismiss(DialogInterface dialogInterface) {
        favouritesStore.close();
    }
}
