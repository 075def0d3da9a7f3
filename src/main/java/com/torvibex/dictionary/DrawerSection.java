package com.torvibex.dictionary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnovex.dictionary.french.R;

/**
 * A group of the share screen's drawer: it makes its children's rows and handles their taps.
 */
abstract class DrawerSection {
    abstract void onItemClick(DrawerItem item);

    View createChildView(LayoutInflater inflater, View view, ViewGroup parent, DrawerItem item) {
        return view != null ? view : inflater.inflate(R.layout.drawer_child_item, parent, false);
    }

    static View createGroupView(LayoutInflater inflater, View view, ViewGroup parent) {
        return view != null ? view : inflater.inflate(R.layout.drawer_group_item, parent, false);
    }
}
