/*
 * Adapter that lists search modes from a TramConfig and marks the selected one with a check, icon
 * and label colour. A row click reports the mode to the config's ItemSelectListener and then asks
 * the PopupListener to close; a click on a row's info icon opens a HelpPopup for that mode and
 * hands it to the PopupListener. The same object is the list's item click listener and every info
 * icon's click listener.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.evrivo.search.SearchMode;

import java.util.Arrays;

/**
 * Adapter listing the search modes of a {@link TramConfig}.
 */
class TramAdapter extends ArrayAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {
	protected Context context;
	/**
	 * Mode to highlight, compared by identity with each item; null hides every check mark.
	 */
	protected Object selected;
	protected LayoutInflater inflater;
	protected Resources resources;
	/**
	 * View that help popups opened from info icons are anchored to.
	 */
	private View anchor;
	/**
	 * May be null; both calls to it are guarded.
	 */
	private PopupListener listener;
	private ItemSelectListener itemSelectListener;

	public TramAdapter(Context context, TramConfig config, View anchorView, PopupListener listener) {
		super(context, R.layout.tram_item, Arrays.asList(config.items));
		this.context = context;
		this.selected = config.selected;
		this.inflater = LayoutInflater.from(this.context);
		this.resources = this.context.getResources();
		this.anchor = anchorView;
		this.listener = listener;
		this.itemSelectListener = config.listener;
	}

	/**
	 * Gets the view provided by the adapter at the position provided.
	 */
	@Override
	public View getView(int i, View v, ViewGroup view) {
		SearchMode item = (SearchMode)getItem(i);
		// Recycled rows are reused, so the icons, text, colour, tag and description below are set
		// again on each bind.
		View tramItemView = v == null ? inflater.inflate(R.layout.tram_item, view, false) : v;
		if (selected == null) {
			// 8 is View.GONE.
			tramItemView.findViewById(R.id.check).setVisibility(8);
		} else {
			((ImageView)tramItemView.findViewById(R.id.check)).setImageResource(selected == item ? R.drawable.icn_check_sel : R.drawable.icn_check);
		}
		((ImageView)tramItemView.findViewById(R.id.type)).setImageResource(selected == item ? item.selectedIconRes : item.iconRes);
		TextView nameView = (TextView)tramItemView.findViewById(R.id.name);
		nameView.setText(item.titleRes);
		nameView.setTextColor(resources.getColor(selected == item ? R.color.tram_list_label_color_sel : R.color.tram_list_label_color));
		ImageView infoView = (ImageView)tramItemView.findViewById(R.id.info);
		infoView.setOnClickListener(this);
		// The tag carries the mode to onClick, which reads it back from the clicked view.
		infoView.setTag(item);
		tramItemView.setContentDescription(item.name);
		return tramItemView;
	}

	/**
	 * Shows a {@link HelpPopup} for the clicked item and hands it to the listener.
	 */
	@Override
	public void onClick(View view) {
		HelpPopup helpPopup = new HelpPopup(this.context, (byte) 0);
		HelpPopup.show(helpPopup, (SearchMode)view.getTag(), this.anchor);
		// Handing the popup to the listener lets the host dismiss it later, as
		// TramPopup.dismissAll does.
		if (this.listener != null) {
			this.listener.setPopup(helpPopup);
		}
	}

	/**
	 * Sends notification to the provided {@link ItemSelectListener} that the user has selected a search mode.
	 */
	@Override
	public void onItemClick(AdapterView adapterView, View v, int i, long l) {
		SearchMode item = (SearchMode)getItem(i);
		// The config's listener must be set, since it is called without a check; closing the host
		// comes after the selection is reported.
		this.itemSelectListener.onSelect(item);
		if (this.listener != null) {
			this.listener.close();
		}
	}
}
