/*
 * Modal demo prompt that offers to buy the product, to restore earlier purchases or to cancel.
 * Each button gets a listener that holds this dialog, so the listener can dismiss it.
 */
package com.jalnovex.dictionary.french;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.ActionBarActivity;

public final class DemoDialog extends Dialog
{

    public DemoDialog(ActionBarActivity activitybar)
    {
        super(activitybar, R.style.ContainerDialogTheme);
        setCancelable(true);
        // The back key closes the dialog, but taps outside it do not.
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(activitybar).inflate(R.layout.isdemo, null);
        view.findViewById(R.id.buy_product).setOnClickListener(new BuyProductListener(this, activitybar));
        view.findViewById(R.id.restore_products).setOnClickListener(new RestoreProductsListener(this, activitybar));
        view.findViewById(R.id.cancel).setOnClickListener(new CancelDemoListener(this));
        // -2 is WRAP_CONTENT in both directions, so the dialog takes the size of its layout.
        setContentView(view, new ViewGroup.LayoutParams(-2, -2));
    }

    /**
     * Returning false keeps the search key from starting a search while the dialog shows.
     */
    public final boolean onSearchRequested()
    {
        return false;
    }
}
