/*
 * Handles the buy button of the demo dialog: it starts the purchase of the current product through
 * CoreUtils, then dismisses the dialog and finishes the activity that shows it.
 */
package com.jalnovex.dictionary.french;

import android.view.View;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.CoreUtils;

final class BuyProductListener
    implements android.view.View.OnClickListener
{

    BuyProductListener(DemoDialog demodialog, ActionBarActivity activitybar)
    {
        demoDialog = demodialog;
        activity = activitybar;
    }

    public final void onClick(View view)
    {
        CoreUtils.buyProduct(activity, LaunchApplication.getCurrentProduct());
        demoDialog.dismiss();
        activity.finish();
    }

    final DemoDialog demoDialog;
    final ActionBarActivity activity;
}
