/*
 * Runs one credential check against the IVS service off the main thread and turns its result into
 * UI. onPreExecute runs first: it creates the settings store and the progress dialog, then hides
 * the login dialog. doInBackground calls the client with that store. onPostExecute then chooses a
 * dialog, a toast or navigation by status; success saves the account and entitlements, and most
 * failures reopen the login dialog through result callbacks.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.Toast;

import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.MessageProgressDialog;
import com.jalnovex.dictionary.french.NavigationHelper;
import com.jalnovex.dictionary.french.ProductType;
import com.jalnovex.dictionary.french.R;
import com.torvibex.ActionBarActivity;
import com.torvibex.component.ivs.IvsClient;
import com.torvibex.component.ivs.data.LoginResult;
import com.torvibex.component.ivs.model.Platform;
import com.evrivo.branding.BrandingConfig;

import java.util.HashMap;
import java.util.List;

final class LoginTask extends AsyncTask {
	final LoginDialog loginDialog;
	final ActionBarActivity activity;
    final String login;
    final String password;
	/**
	 * Created in onPreExecute and shared by the client call and the account save, so both use the
	 * same preferences.
	 */
	private IvsSettings store;
	private MessageProgressDialog progressDialog;
	
	LoginTask(final LoginDialog loginDialog, final ActionBarActivity activity, final String login, final String password) {
		this.loginDialog = loginDialog;
		this.activity = activity;
		this.login = login;
		this.password = password;
	}
	
	private LoginResult performLogin() {
        LoginResult authResponse = null;
		try {
			// A short pause before the network call. An interrupt here, such as the one from
			// cancel(true), returns null without contacting the server.
			Thread.sleep(200L);
		} catch (InterruptedException localInterruptedException) {
			return authResponse;
		}
		
		IvsClient loginComponent = new IvsClient(this.store);
		authResponse = loginComponent.login(this.login, this.password);
		
        return authResponse;
	}
	
	@Override
	protected final Object doInBackground(Object[] paramArrayOfParams) {
		return performLogin();
	}
	
	@Override
	protected final void onPostExecute(Object paramObject) {
		LoginResult authResponse = (LoginResult)paramObject;
		// The result is ignored once the task is cancelled or the activity is finishing, because
		// the dialogs below need a live window.
		if ((!this.isCancelled()) && (!this.activity.isFinishing())) {
            MessageProgressDialog localEvriVoProgressDialog = this.progressDialog;
			localEvriVoProgressDialog.dismiss();
			ResultCallback dialogCallback;
            switch (authResponse.getStatus()) {
                case OK:
                    IvsManager.markCheckTime();
                    // Keeps only products for Android or for any platform. If that list or its
                    // entitlement map is empty, the not-found dialog is shown even though the
                    // login succeeded.
                    List localList1 = IvsClient.filterByPlatform(authResponse.getProducts(), Platform.ANDROID, Platform.ANY);
                    HashMap localHashMap = IvsManager.mapProductsToEntitlements(localList1);
                    boolean productMissing = (localList1.isEmpty()) || (localHashMap.isEmpty());
                    // The save runs before the early returns below, so every successful login
                    // stores the account whichever message follows.
                    authResponse.getAccount().save(this.store);
                    ProductType.setProductMap(localHashMap);
                    IvsManager.registerStoredPurchases(this.activity.getApplication());
                    IvsManager.isIdle();
                    if (productMissing) {
                        // %linebreaks% becomes two HTML breaks before the text is parsed as HTML.
                        // Closing this dialog runs ProductNotFoundCallback.
                        String paramStr = this.activity.getString(R.string.ivs_bought_product_not_found).replaceAll("%ivs_my%", BrandingConfig.getInstance().getIvsMyName((Context) this.activity)).replaceAll("%linebreaks%", "<br/><br/>");
                        new ResultDialog(this.activity, Html.fromHtml(paramStr)).setCallback(new ProductNotFoundCallback(this)).show();
                        return;
                    }
                    // On a first purchase a dialog is shown, and its callback opens the manage
                    // screen. Otherwise a toast shows the login in bold and navigation happens at
                    // once.
                    if (BrandingConfig.getInstance().isFirstPurchase()) {
                        String paramStr = this.activity.getString(R.string.ivs_logged_in_dialog).replaceAll("%ivs_my%", BrandingConfig.getInstance().getIvsMyName((Context) this.activity)).replaceAll("%linebreaks%", "<br/><br/>");
                        new ResultDialog(this.activity, Html.fromHtml(paramStr)).setCallback(new LoggedInCallback(this)).show();
                        return;
                    } else {
                        String paramStr = this.activity.getString(R.string.ivs_logged_in_toast).replace("%username%", "<b>" + authResponse.getAccount().getLogin() + "</b>");
                        Toast.makeText(this.activity, Html.fromHtml(paramStr), Toast.LENGTH_LONG).show();
                        NavigationHelper.navigateTo(this.activity, AnalyticsEvent.MY_DICTIONARIES_MANAGE);
                        return;
                    }
                // Wrong-login and wrong-password statuses get the same message, and closing it
                // reopens the login dialog.
                case HTTP_CODE_401_UNAUTHORIZED_LOGIN:
                case HTTP_CODE_401_UNAUTHORIZED_PASSWORD:
                    dialogCallback = new BadCredentialsCallback(this);
                    new ResultDialog(this.activity, this.activity.getString(R.string.ivs_error_bad_username_or_password)).setCallback(dialogCallback).show();
                    return;
                // The device-limit dialog has no callback, so the login dialog is not reopened
                // after it.
                case HTTP_CODE_403_FORBIDDEN_DEVICE_LIMIT:
                    String paramStr = this.activity.getString(R.string.ivs_error_max_devices_limit_exceeded).replaceAll("%ivs_my%", BrandingConfig.getInstance().getIvsMyName((Context) this.activity));
                    new ResultDialog(this.activity, paramStr).show();
                    return;
                default:
                    // Any other status shows a generic error. When the response carries an error
                    // code, ResultDialog appends it in brackets, so code 500 is shown as "[500]".
                    CharSequence errorMessage = this.activity.getText(R.string.ivs_error);
                    String errorCode = null;
                    if (authResponse.getError() != null && authResponse.getError().getCode() != null) {
                        errorCode = String.valueOf(authResponse.getError().getCode());
                    }
                    dialogCallback = new ErrorCallback(this);
                    new ResultDialog(this.activity, errorMessage, errorCode).setCallback(dialogCallback).show();
            }
		}
	}
	
	@Override
	protected final void onPreExecute() {
		this.store = new IvsSettings(this.activity.getApplicationContext());
		this.progressDialog = new MessageProgressDialog(this.activity, this.activity.getString(R.string.ivs_loginning));
		// Cancelling the progress dialog runs LoginProgressCancelListener, which cancels this task
		// and shows the login dialog again.
		this.progressDialog.setCancelable(true);
		this.progressDialog.setOnCancelListener(new LoginProgressCancelListener(this));
		this.progressDialog.show();
		// The login dialog is only hidden, not rebuilt, so the typed values are still there when
		// it is shown again.
		this.loginDialog.dismiss();
	}
}
