/*
 * Shows an unavailable message for one product, built from a layout and a string whose
 * product-name placeholder is replaced by the product's formatted text. Back cancels the dialog,
 * outside taps do not, and the OK view dismisses it. Both paths reach the optional listener
 * through the cancel and dismiss handlers.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;

/**
 * Dialog telling that a product is unavailable.
 */
public final class UnavailableProductDialog extends Dialog {
	/**
	 * Set through setListener and may be null; the cancel handler clears it after use.
	 */
	UnavailableProductListener listener;

	public UnavailableProductDialog(Activity activity, CatalogProduct product) {
		super(activity, R.style.ContainerDialogTheme);

		setCancelable(true);
		setCanceledOnTouchOutside(false);
		setOnCancelListener(new UnavailableCancelListener(this));
		setOnDismissListener(new UnavailableDismissListener(this));

		View view = LayoutInflater.from(activity).inflate(R.layout.ivs_unavailable_single, null);

		((TextView) view.findViewById(R.id.message)).
				setText(activity.getString(R.string.ivs_product_unavailable).
						replace("%product_name%", product.getFormattedText(" ", true)));

		view.findViewById(R.id.ok).setOnClickListener(new UnavailableOkListener(this));
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public final UnavailableProductDialog setListener(UnavailableProductListener listener) {
		this.listener = listener;

		return this;
	}

	@Override
	public final boolean onSearchRequested() {
		// Returning false stops the search key from starting a search while the dialog is shown.
		return false;
	}
}
