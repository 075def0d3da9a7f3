package com.torvibex.dictionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.jalnovex.dictionary.french.R;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.branding.MenuStyle;

/**
 * PopupWindow that manages the ListView for showing the various search options.
 */
public final class TramPopup extends DismissablePopup {

	/**
	 * The view the popup drops down from.
	 */
	final View anchor;
	/**
	 * Receives notification to close the PopupWindow.
	 */
	PopupListener listener;
	/**
	 * The view help popups are anchored to.
	 */
	final View anchorOrView;

	HelpPopup selectionPopup;

	/**
	 * Drop-down list of search modes with an optional separate anchor for help popups.
	 */
	private TramPopup(Context context, View anchorView, View v) {
		super(context);
		this.listener = new TramPopupCallbacks(this);
		this.anchor = anchorView;
		// If v is null, help popups use the drop-down anchor.
		this.anchorOrView = v != null ? v : anchorView;
	}

	TramPopup(Context context, View anchorView, View v, byte marker) {
		this(context, anchorView, v);
	}

	/**
	 * Fills the popup with the search modes of the given config and shows it below the anchor.
	 */
	static TramPopup show(TramPopup popup, TramConfig config) {
		View content = LayoutInflater.from(popup.context).inflate(R.layout.tram_view, null);
		ListView listView = (ListView)content.findViewById(R.id.list);
		int menuStyle = BrandingConfig.getInstance().getMenuStyle(popup.context);
		TramAdapter adapter;
		// Drawer menu styles use the compact row layout. All other styles use TramAdapter.
		if (menuStyle != MenuStyle.DRAWER && menuStyle != MenuStyle.DRAWER_COMPACT) {
			adapter = new TramAdapter(popup.context, config, popup.anchorOrView, popup.listener);
		} else {
			adapter = new TramItemAdapter(popup.context, config, popup.anchorOrView, popup.listener);
		}
		listView.setAdapter(adapter);
		// The adapter handles both row rendering and selection.
		listView.setOnItemClickListener(adapter);
		content.setOnKeyListener(new TramKeyListener(popup));
		popup.setContentView(content);
		// -2 is WRAP_CONTENT, so the window takes the size of its content in both dimensions.
		popup.setWindowLayoutMode(-2, -2);
		popup.showAsDropDown(popup.anchor);
		return popup;
	}

	/**
	 * Dismisses the popup and the help popup opened from it.
	 */
	static void dismissAll(TramPopup popup) {
		if (popup.isShowing()) {
			popup.dismiss();
		}
		// The help popup is a separate window and is not closed by dismissing this one.
		if (popup.selectionPopup != null && popup.selectionPopup.isShowing()) {
			popup.selectionPopup.dismiss();
		}
	}
}
