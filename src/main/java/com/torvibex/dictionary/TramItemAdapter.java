/*
 * Drawer-style variant of TramAdapter: rows show only the mode name and info icon, with the check
 * and type icons hidden, the selected mode marked by a background colour, and branding applied to
 * each row.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.NavDrawer;
import com.jalnovex.dictionary.french.R;
import com.evrivo.core.CoreUtils;
import com.evrivo.search.SearchMode;

final class TramItemAdapter extends TramAdapter {

	public TramItemAdapter(Context ctx, TramConfig config, View anchorView, PopupListener listener) {
		super(ctx, config, anchorView, listener);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SearchMode item = (SearchMode)getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tram_item, parent, false);
		}

		// The check and type icons are hidden on every bind, including recycled rows.
		convertView.findViewById(R.id.check).setVisibility(View.GONE);
		convertView.findViewById(R.id.type).setVisibility(View.GONE);

		// Identity comparison with selected; when selected is null, every row gets the transparent
		// background.
		int idToColorRes = selected != null && selected == item ? R.color.drawer_list_item_sel_bg : android.R.color.transparent;
		convertView.setBackgroundDrawable(CoreUtils.getDefaultDrawable(context, resources.getColor(idToColorRes)));

		TextView nameView = (TextView)convertView.findViewById(R.id.name);
		nameView.setText(item.titleRes);
		ImageView infoView = (ImageView)convertView.findViewById(R.id.info);
		// Info clicks go to TramAdapter.onClick, which opens the help popup for the mode stored in
		// the tag.
		infoView.setOnClickListener(this);
		infoView.setTag(item);
		NavDrawer.applyBranding(convertView, nameView, context);
		return convertView;
	}
}
