/*
 * Builds the credential prompt by inflating a tablet or phone layout and filling in the branded
 * message. It wires the login and password fields and both buttons to listeners that share this
 * dialog's views. Typing clears the field error hints, and the keyboard actions route to the OK
 * button. OK validates the input and starts a LoginTask, which dismisses this dialog and shows it
 * again on a failure or a cancel.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.TypefaceHelper;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandingConfig;

public final class LoginDialog extends Dialog {
	public LoginDialog(ActionBarActivity activity) {
		super(activity, R.style.ContainerDialogTheme);
		setCancelable(true);
		// Back cancels the dialog but a tap outside does not, so a stray touch cannot discard
		// typed credentials.
		setCanceledOnTouchOutside(false);
		View localView = LayoutInflater.from(activity).inflate(TabletLayoutHelper.isTablet() ? R.layout.ivs_login_land : R.layout.ivs_login, null);
		TextView localIvsTextView = (TextView)localView.findViewById(R.id.message);
		// replace() substitutes every %ivs_my% with the branded name literally.
		localIvsTextView.setText(activity.getString(R.string.ivs_login_message).replace("%ivs_my%", BrandingConfig.getInstance().getIvsMyName((Context) activity)));
		EditText localEditText1 = (EditText)localView.findViewById(R.id.login);
		TypefaceHelper.setTypeface(localEditText1, AppUtils.getTypeface(activity));
		EditText localEditText2 = (EditText)localView.findViewById(R.id.password);
		TypefaceHelper.setTypeface(localEditText2, AppUtils.getTypeface(activity));
		View localView1 = localView.findViewById(R.id.ok);
		LoginTextWatcher ivsTextWatcher = new LoginTextWatcher(this, localEditText1, localView, localEditText2);
		localEditText1.addTextChangedListener(ivsTextWatcher);
		localEditText1.setOnEditorActionListener(new LoginNextActionListener(this, localEditText1, localView1));
		localEditText2.addTextChangedListener(ivsTextWatcher);
		localEditText2.setOnEditorActionListener(new PasswordDoneListener(this, localView1));
		localView1.setOnClickListener(new LoginSubmitListener(this, localEditText1, localEditText2, activity, localView));
		localView.findViewById(R.id.cancel).setOnClickListener(new LoginCancelListener(this));
		// -2 is WRAP_CONTENT for both width and height.
		setContentView(localView, new ViewGroup.LayoutParams(-2, -2));
	}
	
	@Override
	public final boolean onSearchRequested()
	{
		return false;
	}
}
