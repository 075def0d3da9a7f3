package com.evrivo.branding.drawer;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.evrivo.core.LanguageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Contains items for language selection dialog
 * @see android.widget.BaseAdapter
 */
final class LanguageListAdapter extends BaseAdapter {
    /** ownership */
    private final LanguageMenu owner;
	/** language items and section headers */
	private ArrayList<LanguageItem> items = new ArrayList<>();
	/** header positions in items */
	private TreeSet<Integer> headerPositions = new TreeSet<>();
	/**
	 * Associated view inflater
	 */
	private LayoutInflater inflater;
	/**
	 * Application context
	 */
	private Context context;

	/**
	 * Constructs the adapter
	 * @param context - application context
	 */
	LanguageListAdapter(LanguageMenu owner,final Context context) {
		super();
        this.owner = owner;
		this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	/**
	 * Maintains adapter item type, 
	 * language items, these ones are active 
	 */
	static final int TYPE_ITEM = 0;
	/**
	 * Maintains adapter item type, 
	 * header for the language pairs items
	 */
	static final int TYPE_HEADER = 1;

	/**
	 * Returns the first row whose product's target language id equals langId. Headers are passed
	 * over by their null product, and INVALID_POSITION is returned when nothing matches.
	 */
	final int findPositionByLanguageId(final long langId) {
		for (int i = 0; i < items.size(); i++) {
			final CatalogProduct p = items.get(i).product;
			if (p != null && LanguageInfo.fromIsoCode(p.langTo).id == langId) {
				return i;
			}
		}
		return AdapterView.INVALID_POSITION;
	}

	/*
	 * (не Javadoc) {@see android.widget.Adapter#isEnabled}
	 */
	@Override
	public final boolean isEnabled(final int position) {
		// Headers are disabled, so they can be neither clicked nor checked.
		return getItemViewType(position) == TYPE_ITEM;
	}

	/*
	 * (не Javadoc) {@see android.widget.BaseAdapter#areAllItemsEnabled}
	 */
	@Override
	public final boolean areAllItemsEnabled() {
		// Returning false makes ListView ask isEnabled for each row.
		return false;
	}

	/*
	 * (не Javadoc) {@see android.widget.Adapter#getCount}
	 */
	@Override
	public final int getCount() {
		return items.size();
	}

	/*
	 * (не Javadoc) {@see android.widget.Adapter#getItem}
	 */
	@Override
	public final Object getItem(final int position) {
		return items.get(position);
	}

	/*
	 * (не Javadoc) {@see android.widget.Adapter#getItemId}
	 */
	@Override
	public final long getItemId(final int position) {
		// The id is the row position, so ids shift whenever a section is added.
		return position;
	}

	/*
	 * (не Javadoc) {@see android.widget.Adapter#getItemViewType}
	 */
	@Override
	public final int getItemViewType(final int position) {
		return headerPositions.contains(position) ?
				TYPE_HEADER :
				TYPE_ITEM;
	}

	/*
	 * (не Javadoc) {@see android.widget.Adapter#getViewTypeCount}
	 */
	@Override
	public final int getViewTypeCount() {
		// Must match the two types, because ListView recycles views per type and a header never
		// receives an item row as convertView.
		return 2;
	}

	/**
	 * Добавление секции
	 * @param caption - описание секции
	 * @param members - объекты секции
	 */
    final void addSection(final String caption, final List members) {
        // An empty list adds no header, so no empty section is shown.
        if (!members.isEmpty()) {
            final LanguageItem header = new LanguageItem(owner);
            header.label = caption;
            items.add(header);
            // The header's index is recorded before its members are added. A first section of 3
            // puts its header at 0 and items at 1–3, and the next header at 4.
            headerPositions.add(items.size() - 1);
            items.addAll(members);
            notifyDataSetChanged();
        }
    }

	/**
	 * {@see android.widget.Adapter#getView}
	 */
	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		final LanguageViewHolder holder = new LanguageViewHolder(this);
		final int type = getItemViewType(position);
		// New header rows are built in code, and item rows are inflated from a layout.
		if (null == convertView) {
			switch (type) {
			case TYPE_HEADER:
				final TextView tvHeader = new TextView(context);
				convertView  = tvHeader;
				// Headers use 22sp gray text with 16dp horizontal and 5dp vertical padding.
				tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f);
				tvHeader.setPadding(AppUtils.dpToPx(context, 16), AppUtils.dpToPx(context, 5),
						AppUtils.dpToPx(context, 16), AppUtils.dpToPx(context, 5));
				tvHeader.setTextColor(Color.GRAY);
				holder.title  = tvHeader;
				break;
			case TYPE_ITEM:
				// With a null root, the layout_ attributes of the inflated root are not applied.
				convertView = inflater.inflate(R.layout.lang_dialog, null);
				holder.title  = (TextView)  convertView.findViewById(R.id.tv_lang_dialog);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_lang_dialog);
				break;
			}
			convertView.setTag(holder);
		} else {
			// A recycled row already has the same type, so the holder stored in its tag fits.
			holder.title  = ((LanguageViewHolder)convertView.getTag()).title;
		}
		holder.title.setText(items.get(position).label);
		return convertView;
	}
}
