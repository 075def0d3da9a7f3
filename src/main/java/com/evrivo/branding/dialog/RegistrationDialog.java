/*
 * Builds and shows the buy-or-register dialog through a single enum instance that remembers the
 * last dialog and its activity. show inflates the layout, wires every control to one shared
 * RegistrationDialogListener, and fills the price texts. It then hands the view to a CommonDialog
 * whose buttons do not dismiss it on their own, leaving the listener to decide when it closes. The
 * listener's show and dismiss hooks are attached before show is called.
 */
package com.evrivo.branding.dialog;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.PriceDiscount;
import com.jalnovex.dictionary.french.ProductType;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogBuilder;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

public enum RegistrationDialog {
    INSTANCE;


    private CommonDialog dialog;
    private ActionBarActivity activity;

    public final void show(ActionBarActivity activity, int defaultCheckedId) {
        // A dialog still held for the same activity is dismissed before the new one replaces it.
        // One held for a different activity is only dropped from the field.
        if (this.dialog != null && this.activity == activity) {
            this.dialog.dismiss();
        }
        this.activity = activity;

        RegistrationDialogListener listener = new RegistrationDialogListener(activity);

        ScrollView parent = (ScrollView) activity.getLayoutInflater().inflate(AppUtils.getLayoutRes("register_dlg_layout"), null);
        LinearLayout view = (LinearLayout) parent.findViewById(AppUtils.getIdRes("reg_dlg"));

        RadioButton rb1 = (RadioButton) view.findViewById(AppUtils.getIdRes("reg_dlg_rb1"));
        RadioButton rb2 = (RadioButton) view.findViewById(AppUtils.getIdRes("reg_dlg_rb2"));
        RadioButton rb3 = (RadioButton) view.findViewById(AppUtils.getIdRes("reg_dlg_rb3"));
        rb1.setOnCheckedChangeListener(listener);
        rb2.setOnCheckedChangeListener(listener);
        rb3.setOnCheckedChangeListener(listener);
        // The default radio choice is applied by a runnable posted 50 ms later, not at once; it
        // receives defaultCheckedId and the three buttons.
        view.postDelayed(new RadioCheckRunnable(this, defaultCheckedId, rb1, rb2, rb3), 50L);

        CatalogProduct defaultProduct = LaunchApplication.getCurrentProduct();
        TextView singleProductText = (TextView) view.findViewById(AppUtils.getIdRes("reg_dlg_single_product_text"));
        TextView allProductsText = (TextView) view.findViewById(AppUtils.getIdRes("reg_dlg_all_products_text"));
        singleProductText.setOnClickListener(listener);
        allProductsText.setOnClickListener(listener);

        ProductCatalog productCatalog = ProductCatalog.getInstance();
        // The all-products text is filled only when the catalog has products, using the first one.
        // Otherwise it is not set here.
        if (!productCatalog.getProducts().isEmpty()) {
            CatalogProduct firstProduct = (CatalogProduct) productCatalog.getProducts().get(0);
            PriceDiscount pd = ProductType.getPriceDiscount(firstProduct);
            allProductsText.setText((AppUtils.getFormattedString("buy_and_reg_buy_all", new Object[]{pd.listPrice.display, firstProduct.getText("")})));
        }

        PriceDiscount pd = ProductType.getPriceDiscount(defaultProduct);
        singleProductText.setText((AppUtils.getFormattedString("buy_and_reg_buy_one", new Object[]{pd.listPrice.display, defaultProduct.getText("")})));

        EditText editText = (EditText) view.findViewById(AppUtils.getIdRes("reg_dlg_enter_serial_edit_text"));
        // The selection callback receives this enum instance. Focus changes go to the listener,
        // which selects the serial option when the field gains focus.
        editText.setCustomSelectionActionModeCallback(new SelectionCallback(this));
        editText.setOnFocusChangeListener(listener);

        Button registerButton = (Button) view.findViewById(AppUtils.getIdRes("reg_dlg_restore_purch_button"));
        registerButton.setOnClickListener(listener);

        DialogBuilder builder = new DialogBuilder();
        builder.withView(parent);
        builder.withTitle(AppUtils.getStringByName("buy_and_reg_header"));
        builder.withButtons(DialogButton.ofOkCancel(), listener);
        // With auto-dismiss off, OK and Cancel reach the listener's onButtonClick, so a rejected
        // serial leaves the dialog open.
        builder.disableAutoDismiss();

        CommonDialog alertDialog = new CommonDialog(activity, builder);
        alertDialog.setOnShowListener(listener);
        alertDialog.setOnDismissListener(listener);
        dialog = alertDialog;

        dialog.show();
    }
}
