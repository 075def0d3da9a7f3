/*
 * Drives the registration dialog: one instance handles its buttons, radio rows, text taps, focus,
 * show and dismiss events, and VendingConnection state changes. onShow stores weak references to
 * the positive button and both price texts, checks the first option, registers with
 * VendingConnection and refreshes prices; onDismiss unregisters. Checking a radio row sets the
 * positive button's label and value. A positive click then either submits the serial (values 2 and
 * up) or buys the product chosen by pickProduct.
 */
package com.evrivo.branding.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.DialogHelper;
import com.jalnovex.dictionary.french.Price;
import com.jalnovex.dictionary.french.PriceDiscount;
import com.jalnovex.dictionary.french.ProductType;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.StateListener;
import com.jalnovex.dictionary.french.VendingConnection;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButtonListener;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.PonsPictureBranding;
import com.evrivo.core.CoreUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class RegistrationDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener, android.view.View.OnClickListener, android.view.View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener, DialogButtonListener,
        StateListener {

    /**
     * Weak references keep this listener, which VendingConnection holds while the dialog is open,
     * from pinning the activity and views. Each get may return null, and callers check for it.
     */
    private WeakReference resultRef;
    private WeakReference activityRef;
    private WeakReference singleProductText;
    private WeakReference allProductsText;
    private String buyLabel;
    private String registerLabel;
    private String singleProductNoPrice;
    private String singleProductPrice;
    private String allProductsNoPrice;
    private String allProductsPrice;

    public RegistrationDialogListener(ActionBarActivity activity) {
        resultRef = null;
        singleProductText = null;
        allProductsText = null;
        singleProductNoPrice = "";
        singleProductPrice = "";
        allProductsNoPrice = "";
        allProductsPrice = "";

        // Button labels are upper-cased once here; the four format strings are loaded by resource
        // name for setPriceText.
        buyLabel = activity.getText(R.string.in_app_buy).toString().toUpperCase();
        registerLabel = activity.getText(R.string.btn_sync_register).toString().toUpperCase();
        activityRef = new WeakReference(activity);
        singleProductNoPrice = AppUtils.getStringByName("buy_and_reg_buy_one_no_price");
        allProductsNoPrice = AppUtils.getStringByName("buy_and_reg_buy_all_no_price");
        singleProductPrice = AppUtils.getStringByName("buy_and_reg_buy_one");
        allProductsPrice = AppUtils.getStringByName("buy_and_reg_buy_all");
    }

    /**
     * Value 1 picks the first in-app product that is a collection, or null if there is none. Every
     * other value, 0 included, picks the entry returned by
     * PonsPictureBranding.findSystemLanguageEntry.
     */
    private static CatalogProduct pickProduct(int id) {
        CatalogProduct result;
        if (id == 1) {
            Iterator iterator = ProductCatalog.getInstance().getInAppProductList().iterator();
            do
            {
                if (!iterator.hasNext())
                    break;
                CatalogProduct product = (CatalogProduct) iterator.next();
                if (product.isCollection())
                    return product;
            } while (true);
            result = null;
        } else {
            result = PonsPictureBranding.findSystemLanguageEntry();
        }
        return result;
    }

    /**
     * Does nothing if the view or product is null. A FREE list price uses the no-price format,
     * filled with the product text only. Otherwise the price format gets the displayed price, then
     * the product text.
     */
    private static void setPriceText(TextView view, CatalogProduct product, String buyPrice, String noPrice) {
        if (view != null && product != null) {
            String noDisoctText = String.format(noPrice, new Object[] { product.getText(" ") });

            PriceDiscount pd = ProductType.getPriceDiscount(product);
            String str;
            if (pd.listPrice != Price.FREE)
                str = String.format(buyPrice, new Object[] { pd.listPrice.display, product.getText(" ") });
            else
                str = noDisoctText;
            view.setText(str);
        }
    }

    @Override
    public final void onButtonClick(CommonDialog commondialog, DialogButton dialogbutton) {
        switch (dialogbutton) {
            case POSITIVE:
                // -1 is DialogInterface.BUTTON_POSITIVE, so OK runs the same path as a direct
                // dialog click. Cancel dismisses explicitly because auto-dismiss is off.
                onClick(commondialog, -1);
                break;

            case NEGATIVE:
                commondialog.dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public final void onStateChanged() {
        // The text references are set in onShow, which also calls this method and registers the
        // listener; before onShow they are null.
        setPriceText((TextView) singleProductText.get(), pickProduct(0), singleProductPrice, singleProductNoPrice);
        setPriceText((TextView) allProductsText.get(), pickProduct(1), allProductsPrice, allProductsNoPrice);
    }

    @Override
    public final void onCheckedChanged(CompoundButton checked, boolean flag) {
        // Only checking, not unchecking, a button inside a TableRow is handled. A tag of 2 or more
        // turns the positive button into a register action and lower tags into a buy action. The
        // tag becomes the value onClick reads later.
        if (flag && (checked.getParent() instanceof TableRow)) {
            if (checked.getTag() instanceof Integer) {
                Integer idInteger = (Integer) checked.getTag();
                DialogButton positiveButton = null;
                if (resultRef != null)
                    positiveButton = (DialogButton) resultRef.get();
                if (positiveButton != null) {
                    positiveButton.setLabel(idInteger.intValue() >= 2 ? registerLabel : buyLabel);
                    positiveButton.setValue(idInteger.intValue());
                }
            }
            // The radio buttons sit in separate table rows, so exclusivity is kept by hand. Focus
            // moves to the row's EditText with the keyboard shown, or to the table with it hidden.
            // Then every radio button in the other rows is unchecked.
            TableRow row = (TableRow) checked.getParent();
            if (row.getParent() instanceof TableLayout) {
                TableLayout group = (TableLayout) row.getParent();
                View as = null;
                for (int i = 0; i < row.getChildCount(); i++) {
                    View child = row.getChildAt(i);
                    if (child instanceof EditText) {
                        as = child;
                        break;
                    }
                }

                if (as == null)
                    as = group;
                as.requestFocus();
                if (as instanceof EditText)
                    AppUtils.showKeyboard(as);
                else
                    AppUtils.hideKeyboard(as);
                for (int j = 0; j < group.getChildCount(); j++) {
                    View view = group.getChildAt(j);
                    if (!(view instanceof TableRow) || view == row)
                        continue;
                    TableRow otherRow = (TableRow) view;
                    for (int k = 0; k < otherRow.getChildCount(); k++) {
                        View child = otherRow.getChildAt(k);
                        if (!(child instanceof RadioButton))
                            continue;
                        ((RadioButton) child).setChecked(false);
                    }
                }
            }
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DialogButton dbutton = null;
        if (resultRef != null)
            dbutton = (DialogButton) resultRef.get();
        ActionBarActivity act = null;
        if (activityRef != null)
            act = (ActionBarActivity) activityRef.get();
        if (dbutton == null || act == null)
            return;
        // Values 2 and up mean the serial row. The dialog closes only when DialogHelper accepts
        // the serial and the serial also matches the pattern. The pattern is two digits or
        // capitals, then four digits or A to F, then three groups of a dash and five digits, e.g.
        // A1B2C3-12345-67890-13579.
        if (dbutton.getValue() >= 2) {
            if (dialogInterface instanceof CommonDialog) {
                CommonDialog dlg = (CommonDialog) dialogInterface;
                View editTextView = dlg.findViewById(AppUtils.getIdRes("reg_dlg_enter_serial_edit_text"));
                if (editTextView instanceof EditText) {
                    String serial = ((EditText) editTextView).getText().toString();
                    boolean ok = DialogHelper.processSerialNumber(act, dlg, serial);
                    if (ok) {
                        boolean valid = serial.matches("(\\d|[A-Z]){2}(\\d|[A-F]){4}(-\\d{5}){3}");
                        if (valid) dlg.dismiss();
                    }
                }
            }
        } else {
            // Lower values buy the product from pickProduct; nothing happens when it returns null.
            CatalogProduct product = pickProduct(dbutton.getValue());
            if (product != null)
                CoreUtils.buyProduct(act, product);
        }
    }

    @Override
    public final void onClick(View view) {
        // Tapping a price text checks the first radio button in its row, which triggers
        // onCheckedChanged. Any other view matters only if it is the restore-purchases button.
        if ((view instanceof TextView) && (view.getParent() instanceof TableRow)) {
            TableRow row = (TableRow) view.getParent();
            for (int i = 0; i < row.getChildCount(); i++) {
                View childView = row.getChildAt(i);
                if (!(childView instanceof RadioButton))
                    continue;
                RadioButton radioButton = (RadioButton) childView;
                if (!radioButton.isChecked())
                    radioButton.setChecked(true);
                break;
            }
        } else
        if (view.getId() == AppUtils.getIdRes("reg_dlg_restore_purch_button")) {
            ActionBarActivity act = null;
            if (activityRef != null)
                act = (ActionBarActivity) activityRef.get();
            if (act != null)
                AppUtils.restorePurchases(act, false, null);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Pairs with addListener in onShow, so VendingConnection callbacks stop once the dialog
        // closes.
        VendingConnection.getInstance().removeListener(this);
    }

    @Override
    public final void onFocusChange(View view, boolean flag) {
        // When the serial field gains focus and sits in a TableRow, onClick(View) checks that
        // row's radio button, selecting the register option.
        if ((view instanceof EditText) && flag)
            onClick(view);
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        if (dialog instanceof CommonDialog) {
            CommonDialog common = (CommonDialog) dialog;
            // resultRef is set before rb1 is checked, so the onCheckedChanged that follows can
            // update the positive button's label and value.
            resultRef = new WeakReference(DialogButton.POSITIVE);
            singleProductText = new WeakReference((TextView) common.findViewById(AppUtils.getIdRes("reg_dlg_single_product_text")));
            allProductsText = new WeakReference((TextView) common.findViewById(AppUtils.getIdRes("reg_dlg_all_products_text")));

            View cbView = common.findViewById(AppUtils.getIdRes("reg_dlg_rb1"));
            if (cbView instanceof RadioButton)
                ((RadioButton) cbView).setChecked(true);

            VendingConnection.getInstance().addListener(this);
            Activity act = null;
            if (activityRef != null)
                act = (Activity) activityRef.get();
            // The connection is started only when billing is supported and it is not already
            // running. Prices are refreshed right after in either case.
            if (act != null && ProductType.isBillingSupported(act) && !VendingConnection.getInstance().isRunning())
                VendingConnection.getInstance().start(act);
            onStateChanged();
        }
    }
}
