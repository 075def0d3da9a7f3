/*
 * Shows a cancelable dialog when a language row is tapped. A demo dialog appears when no product
 * info is attached and the app runs under a demo license; otherwise a missing-sound dialog appears
 * for the row's language.
 */
package com.jalnovex.dictionary.french.spell_game;

import android.view.View;

import com.jalnovex.dictionary.french.DemoDialog;
import com.jalnovex.dictionary.french.MissingSoundDialog;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.torvibex.dictionary.LaunchApplication;

final class LanguageDialogClickListener implements View.OnClickListener {
    final SpellingGameStartActivity activity;
    final ProductBase info;
    final String language;

    LanguageDialogClickListener(SpellingGameStartActivity gamestartactivity, ProductBase product3, String s) {
        activity = gamestartactivity;
        info = product3;
        language = s;
    }

    public final void onClick(View view) {
        // Both conditions are needed: with product info present, or with a full license, the
        // missing-sound dialog is shown instead.
        if(info == null && LaunchApplication.isDemoLicense()) {
            DemoDialog demodialog = new DemoDialog(activity);
            demodialog.setCancelable(true);
            demodialog.show();
            return;
        } else {
            MissingSoundDialog missingsounddialog = new MissingSoundDialog(activity, language);
            missingsounddialog.setCancelable(true);
            missingsounddialog.show();
            return;
        }
    }
}
