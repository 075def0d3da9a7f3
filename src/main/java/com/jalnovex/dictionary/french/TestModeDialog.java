/*
 * Builds a test-mode panel that reads its checkbox states from the TEST_MODE_PREFS file and wires
 * each button to a small listener that holds this dialog and the activity. Save writes the
 * checkboxes back and reset clears the file, and both then dismiss; the three word buttons only
 * send broadcasts and leave the dialog open. The product catalog decides which purchase control
 * appears: with a single product the purchases checkbox is hidden and a consume button appears
 * only for the IN_APP type, otherwise the checkbox shows with its saved value.
 */
package com.jalnovex.dictionary.french;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.ActionBarActivity;

public final class TestModeDialog extends Dialog {

    /**
     * Package-private so that SaveTestModeClickListener can read the checked states when saving.
     */
    CheckBox newsDevelCheckBox;
    CheckBox testPurchasesCheckBox;

    public TestModeDialog(ActionBarActivity a) {
        super(a, R.style.ContainerDialogTheme);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(a).inflate(R.layout.testmode_dialog, null);

        SharedPreferences testModePreferences = a.getSharedPreferences("TEST_MODE_PREFS", Context.MODE_PRIVATE);

        newsDevelCheckBox = (CheckBox) view.findViewById(R.id.news_devel);
        newsDevelCheckBox.setChecked(testModePreferences.getBoolean("KEY_NEWS_DEVEL", false));

        testPurchasesCheckBox = (CheckBox) view.findViewById(R.id.test_purchases);
        View consumePurchase = view.findViewById(R.id.consume_purchase);
        // Example: one IN_APP product shows only the consume button, one product of any other type
        // hides both controls, and several products show only the checkbox.
        if (ProductCatalog.getInstance().hasSingleProduct()) {
            testPurchasesCheckBox.setVisibility(View.GONE);
            // get(0) relies on the single product sitting first in the catalog list.
            CatalogProduct product = (CatalogProduct) ProductCatalog.getInstance().getProducts().get(0);
            if (ProductType.of(product) == ProductType.IN_APP) {
                consumePurchase.setVisibility(View.VISIBLE);
                consumePurchase.setOnClickListener(new ConsumePurchaseClickListener(this, a, product));
            } else {
                consumePurchase.setVisibility(View.GONE);
            }
        } else {
            consumePurchase.setVisibility(View.GONE);
            // The saved value is restored only in this branch; in the single-product branch the
            // hidden checkbox keeps its layout state.
            testPurchasesCheckBox.setChecked(testModePreferences.getBoolean("TEST_PURCHASES_DEVEL", false));
            testPurchasesCheckBox.setVisibility(View.VISIBLE);
        }

        view.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
        view.findViewById(R.id.reset).setOnClickListener(new ResetPrefsClickListener(this, a));
        view.findViewById(R.id.save).setOnClickListener(new SaveTestModeClickListener(this, a));
        view.findViewById(R.id.setoneword).setOnClickListener(new SetOneWordClickListener(this, a));
        view.findViewById(R.id.setsixwords).setOnClickListener(new SetSixWordsClickListener(this, a));
        view.findViewById(R.id.clearwords).setOnClickListener(new ClearWordsClickListener(this, a));
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returning false ignores the search key while the panel is showing.
     */
    @Override
    public boolean onSearchRequested() {
        return false;
    }


}
