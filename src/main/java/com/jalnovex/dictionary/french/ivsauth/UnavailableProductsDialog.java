/*
 * Lists products that cannot be used, one disabled row each through ProductListAdapter, under a
 * fixed message and an OK button. The cancel and dismiss listeners read its callback field.
 * setCallback must be called before the user closes the dialog for the callback to be notified.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.torvibex.ActionBarActivity;

import java.util.LinkedList;

public final class UnavailableProductsDialog extends Dialog {
	DialogDismissCallback callback;
	
	public UnavailableProductsDialog(ActionBarActivity activity, LinkedList products) {
		super(activity, R.style.ContainerDialogTheme);
		setCancelable(true);
		// Back closes the dialog, but a tap outside does not.
		setCanceledOnTouchOutside(false);
		setOnCancelListener(new UnavailableProductsCancelListener(this));
		setOnDismissListener(new UnavailableProductsDismissListener(this));
		View localView = LayoutInflater.from(activity).inflate(R.layout.ivs_unavailable_multiple, null);
		((TextView)localView.findViewById(R.id.message)).setText(activity.getString(R.string.ivs_products_unavailable));
		((ListView)localView.findViewById(R.id.list)).setAdapter(new ProductListAdapter(this, activity, products, activity));
		localView.findViewById(R.id.ok).setOnClickListener(new DismissClickListener(this));
		setContentView(localView, new ViewGroup.LayoutParams(-2, -2));
	}
	
	@Override
	public final boolean onSearchRequested()
	{
		return false;
	}
	
	public final UnavailableProductsDialog setCallback(DialogDismissCallback paramDialogDismissCallback) {
		this.callback = paramDialogDismissCallback;
		return this;
	}
}
