/*
 * Asks the user to confirm logout and shows the stored login in bold. The settings object built
 * here is also given to the Yes listener, so the message and the logout use the same preferences
 * store. No simply cancels.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.torvibex.ActionBarActivity;
import com.torvibex.component.ivs.model.UserCredentials;

public final class LogoutDialog extends Dialog {
	public LogoutDialog(ActionBarActivity activity) {
		super(activity, R.style.ContainerDialogTheme);
		setCancelable(true);
		// Back cancels the dialog, but a tap outside does not.
		setCanceledOnTouchOutside(false);
		final IvsSettings settings = new IvsSettings(activity.getApplicationContext());
        View localView = LayoutInflater.from(activity).inflate(R.layout.ivs_logout, null);
		TextView localIvsTextView = (TextView)localView.findViewById(R.id.message);
		String username = activity.getString(R.string.ivs_logout_message);
		// The login is bolded and parsed as HTML. It is inserted literally, so "$" or "\" in the
		// login are kept as they are.
		username = username.replace("%username%", "<b>" + UserCredentials.load(settings).getLogin() + "</b>");
		// The placeholder has no regex metacharacters, so replaceAll acts as a plain replace here.
		// Html.fromHtml then renders the two breaks as a blank line.
		username = username.replaceAll("%linebreaks%", "<br/><br/>");
		localIvsTextView.setText(Html.fromHtml(username));
		localView.findViewById(R.id.no).setOnClickListener(new LogoutCancelListener(this));
		localView.findViewById(R.id.yes).setOnClickListener(new LogoutConfirmListener(this, activity, settings));
		setContentView(localView, new ViewGroup.LayoutParams(-2, -2));
	}
	@Override
	public final boolean onSearchRequested()
	{
		return false;
	}
}
