/*
 * Restores earlier purchases from the demo dialog, in a way chosen by the store platform. On
 * Google it needs at least one Google account and a network connection, and otherwise shows an
 * error and keeps the dialog open. On Samsung it checks licenses with no accounts, and any other
 * platform throws.
 */
package com.jalnovex.dictionary.french;

import android.accounts.Account;
import android.view.View;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.GoogleServices;

final class RestoreProductsListener
    implements android.view.View.OnClickListener
{

    RestoreProductsListener(DemoDialog demodialog, ActionBarActivity activitybar)
    {
        demoDialog = demodialog;
        activity = activitybar;
    }

    public final void onClick(View view)
    {
        switch (GoogleServices.platform)
        {
        default:
            throw new IllegalArgumentException();

        case GOOGLE:
            Account accounts[] = AppUtils.getGoogleAccounts(LaunchApplication.getInstance());
            if (accounts == null || accounts.length == 0)
            {
                DialogHelper.showErrorMessage(activity, activity.getBaseContext().getString(R.string.restore_purchasing_no_account));
                // Returning here skips the dismiss below, so the error appears over the demo
                // dialog, which stays open.
                return;
            }
            else
            if (!AppUtils.isNetworkConnected(activity))
            {
                DialogHelper.showErrorMessage(activity, activity.getBaseContext().getString(R.string.restore_purchasing_no_network_connection));
                return;
            }
            else
                LicenseManager.getInstance().checkActivityAccounts(activity, accounts);
            break;

        case SAMSUNG:
            // A null account array is passed, because this platform's check uses no Google
            // accounts.
            LicenseManager.getInstance().checkActivityAccounts(activity, (Account[])null);
            break;
        }
        demoDialog.dismiss();
    }

    final DemoDialog demoDialog;
    final ActionBarActivity activity;
}
