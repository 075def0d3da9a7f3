/*
 * For the single in-app product, passes that product's id as a one-entry list to
 * LicenseManager.checkWithList, then closes the test-mode dialog.
 */
package com.jalnovex.dictionary.french;

import android.view.View;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.ActionBarActivity;

import java.util.ArrayList;
import java.util.Collections;

final class ConsumePurchaseClickListener implements View.OnClickListener {
    final TestModeDialog dialog;
    final ActionBarActivity activity;
    final CatalogProduct product;

    ConsumePurchaseClickListener(final TestModeDialog testModeDialog, final ActionBarActivity a, CatalogProduct p) {
        dialog = testModeDialog;
        activity = a;
        product = p;
    }

    public final void onClick(View view) {
        // Wrapping the singleton set in a new ArrayList gives a one-element list that can be
        // changed.
        LicenseManager.getInstance().checkWithList(activity, new ArrayList(Collections.singleton(product.id)));
        dialog.dismiss();
    }
}
