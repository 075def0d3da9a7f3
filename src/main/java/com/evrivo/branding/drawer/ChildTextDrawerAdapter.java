/*
 * Lets child rows of the expandable drawer list wrap their title over several lines. The base
 * adapter builds each child row, and the title view is then switched out of single-line mode. The
 * owning menu is kept alongside the base adapter's own drawer reference.
 */
package com.evrivo.branding.drawer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnovex.dictionary.french.DrawerAdapter;
import com.jalnovex.dictionary.french.NavDrawer;
import com.jalnovex.dictionary.french.R;

import java.util.ArrayList;

final class ChildTextDrawerAdapter extends DrawerAdapter {

	/** Локальная ссылка на внешний класс */
	private final LocaleDrawerMenu owner;
	
	/**
	 * Конструктор адаптера, просто обёртка над {@link com.jalnovex.dictionary.french.DrawerAdapter#DrawerAdapter(com.jalnovex.dictionary.french.NavDrawer, java.util.ArrayList) base}
	 * @param drawer - владелец адаптера
	 * @param values - набор меню данных
	 */
	ChildTextDrawerAdapter(LocaleDrawerMenu owner, NavDrawer drawer, ArrayList values) {
        // The base adapter receives the drawer and the item list. The owner reference is only
        // stored here.
        super(drawer, values);
        this.owner = owner;
	}

    @Override
    public final View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
        final View v = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        // The row comes from the base adapter. The title is looked up by id and changed only when
        // it is a TextView, so a layout without it passes through unchanged.
        final View child = v.findViewById(R.id.drawer_child_item_title);
        if (child instanceof TextView) {
            ((TextView) child).setSingleLine(false);
        }
        return v;
    }
}
