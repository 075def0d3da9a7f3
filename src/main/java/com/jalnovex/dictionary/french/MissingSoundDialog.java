/*
 * Dialog saying that a game's sound data is missing, with a download button and an OK button that
 * closes it. It looks up the named game base of the current product and passes it to the download
 * listener. handleDownloadResult reruns that listener for a retry.
 */
package com.jalnovex.dictionary.french;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.spell_game.SpellingGameStartActivity;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

public final class MissingSoundDialog extends Dialog {

    public MissingSoundDialog(ActionBarActivity actionbaractivity, String s) {
        super(actionbaractivity, R.style.ContainerDialogTheme);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(actionbaractivity).inflate(R.layout.miss_sound, null);
        CatalogProduct product = LaunchApplication.getCurrentProduct();
        // The download listener handles a null base by opening the product screen instead.
        ProductBase base = CatalogProduct.findGameByName(product, s);
        view.findViewById(R.id.go_to_download).setOnClickListener(new GoToDownloadClickListener(this, base, actionbaractivity, product));
        view.findViewById(R.id.ok).setOnClickListener(new DismissDialogClickListener(this));
        setContentView(view, new android.view.ViewGroup.LayoutParams(-2, -2));
        // Resetting the flag lets the next download failure show its error dialog again.
        SpellingGameStartActivity.errorDialogShown = false;
    }

    @Override
    public final boolean onSearchRequested() {
        return false;
    }

    /** Tries the download of the base again, with a new progress dialog. */
    static void handleDownloadResult(MissingSoundDialog dialog, ActionBarActivity activity, CatalogProduct product, ProductBase base) {
        // The null view is never read by onClick.
        new GoToDownloadClickListener(dialog, base, activity, product).onClick(null);
    }
}
