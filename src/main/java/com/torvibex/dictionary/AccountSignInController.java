/*
 * Delays the end of startup until two things have happened: the first draw of an image view, and,
 * when a license check over the device's Google accounts is started, either its restore result or
 * a 3-second timeout. startAuth stores the callback, creates a main-looper handler, may start the
 * account check and schedule AuthTimeoutTask, and then registers for the draw. onDrawOnce,
 * onRestored and the timeout task share the resumed, authInProgress and authCompleted flags.
 * completeSetup runs once the draw has happened and no check is still in progress; it marks the
 * branding default pair as pending and reports true to the callback.
 */
package com.torvibex.dictionary;

import android.accounts.Account;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.Callback;
import com.jalnovex.dictionary.french.LicenseManager;
import com.jalnovex.dictionary.french.PendingAction;
import com.jalnovex.dictionary.french.RestoreResultCallback;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.GoogleServices;
import com.evrivo.widget.ImageViewDrawNotify;
import com.evrivo.widget.OnDrawOnceCallback;

import java.util.ArrayList;
import java.util.HashSet;

final class AccountSignInController implements RestoreResultCallback, OnDrawOnceCallback
{
    /**
     * Main-looper handler created in startAuth; onDrawOnce and onRestored use it, so startAuth
     * must run before either of them.
     */
    private Handler handler;
    /**
     * Set by onRestored; AuthTimeoutTask reads it and skips cancelling a check that has already
     * finished.
     */
    boolean authCompleted;
    /**
     * Set on the first draw; onRestored and the timeout finish setup only after this is true.
     */
    boolean resumed;
    boolean authInProgress;
    /**
     * Timeout task, left null when no account check was started; onDrawOnce uses that null to
     * choose the delayed path.
     */
    private Runnable retryTask;
    private Callback callback;
    final WordsActivity activity;

    AccountSignInController(WordsActivity activity)
    {
        this.activity = activity;
        authCompleted = false;
        resumed = false;
        authInProgress = false;
    }

    /**
     * Needs the callback from startAuth. It reports true whether or not the account check
     * finished.
     */
    final void completeSetup()
    {
        BrandingConfig brandingConfig = BrandingConfig.getInstance();
        Pair resultPair = brandingConfig.getDefaultPair();
        if (resultPair != null)
        {
            PendingAction.setPending(resultPair);
        }
        Callback callbackResult = callback;
        boolean completed = true;
        callbackResult.accept(Boolean.valueOf(completed));
    }

    @Override
    public final void onDrawOnce()
    {
        resumed = true;
        // While a check is running, setup waits for onRestored or the timeout instead.
        if (!authInProgress)
        {
            // A null retryTask means no check was started, so setup is posted 700 ms later.
            // Otherwise the check has already ended and setup runs at once.
            if (retryTask == null)
            {
                handler.postDelayed(new CompleteSetupTask(this), 700L);
            }
            else
            {
                completeSetup();
            }
        }
    }


    public final void startAuth(ImageViewDrawNotify imageViewDrawNotify, Callback callback)
    {
        // A check starts only when all of these hold: Google services are current, the license
        // manager is not already checking, the current product is missing or not recognized, and
        // at least one Google account exists. It also needs feature 103 enabled or a network
        // connection.
        boolean authorization = false;
        this.callback = callback;
        handler = new Handler(Looper.getMainLooper());
        if (GoogleServices.current.equals(GoogleServices.GOOGLE) && !LicenseManager.getInstance().isChecking())
        {
            CatalogProduct product = LaunchApplication.getCurrentProduct();
            if (product != null && product.isRecognized())
            {
                authorization = false;
            }
            else
            {
                Account[] arrayAccounts = AppUtils.getGoogleAccounts(activity);
                if (arrayAccounts != null && arrayAccounts.length != 0)
                {
                    BrandingConfig brandingConfig = BrandingConfig.getInstance();
                    if (brandingConfig.isFeatureEnabled(103)) 
                    {
                        authorization = true;
                    }
                    else
                    {
                        boolean networkConnection = AppUtils.isNetworkConnected(activity);
                        authorization = false;
                        if (networkConnection)
                        {
                            authorization = true;
                        }
                    }
                    if (authorization)
                    {
                        LicenseManager.getInstance().addListener(this);
                        LicenseManager.getInstance().checkAccounts((ContextWrapper) activity, arrayAccounts);
                        authorization = true;
                    }
                    else
                    {
                        authorization = false;
                    }
                }
                else
                {
                    authorization = false;
                }
            }
        }
        else
        {
            authorization = false;
        }
        authInProgress = authorization;
        if (authorization)
        {
            // If no restore result arrives within 3000 ms, AuthTimeoutTask cancels the check.
            retryTask = new AuthTimeoutTask(this);
            handler.postDelayed(retryTask, 3000L);
        }
        // Registered last, so onDrawOnce always sees authInProgress and retryTask already set.
        imageViewDrawNotify.setOnDrawOnceCallback(this);
    }


    @Override
    public final void onRestored(HashSet hashSet, ArrayList arrayList)
    {
        // Unregisters, marks the check done and removes the pending timeout. If the draw has not
        // happened yet, onDrawOnce later calls completeSetup directly, because retryTask is
        // non-null.
        LicenseManager.getInstance().removeListener(this);
        authCompleted = true;
        authInProgress = false;
        handler.removeCallbacks(retryTask);
        if (resumed)
        {
            completeSetup();
        }
    }
}
