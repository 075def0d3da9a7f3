/*
 * Adapts a list of top-level DrawerItem groups, each holding its own children list, to an
 * ExpandableListView. The item's DrawerSection builds each row, and this adapter fills in the icon
 * and title and applies branding. A child row gets the selected background when it is
 * activity.currentItem. Two static helpers let other classes find a section's group index, and
 * expand and select the row for a given item in activity.leftDrawer. Group ids are group positions
 * and child ids are positions within the group.
 */
package com.torvibex.dictionary;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.NavDrawer;
import com.jalnovex.dictionary.french.R;
import com.torvibex.ActionBarActivity;
import com.evrivo.core.CoreUtils;

import java.util.ArrayList;

final class DrawerAdapter extends BaseExpandableListAdapter {
    /**
     * Supplies leftDrawer and currentItem, and is passed to the branding and drawable helpers.
     */
    final ShareActivity activity;
    /**
     * Raw list of top-level DrawerItem entries; a group's index in the list is its group position.
     */
    private ArrayList groups;
    private LayoutInflater inflater;
    private Resources resources;

    private DrawerAdapter(ShareActivity fragmentActivity, ActionBarActivity actionbaractivity, ArrayList arraylist) {
        super();
        activity = fragmentActivity;
        resources = actionbaractivity.getResources();
        groups = arraylist;
        inflater = LayoutInflater.from(actionbaractivity);
    }

    /**
     * The byte argument is ignored; it only selects this package-visible overload of the private
     * constructor.
     */
    DrawerAdapter(ShareActivity fragmentActivity, ActionBarActivity actionbaractivity, ArrayList arraylist, byte b) {
        this(fragmentActivity, actionbaractivity, arraylist);
    }

    /**
     * Returns the position of the first group whose section is drawersection, or -1 if none is.
     */
    static int access$2900(DrawerAdapter adapter, DrawerSection drawersection) {
        return adapter.findGroupIndex(drawersection);
    }

    static void access$3000(DrawerAdapter adapter, DrawerItem drawerItem) {
        // A top-level item is located by its own section and a child by its parent's section; if
        // no group matches, -1 goes to the list as is.
        int group = adapter.findGroupIndex(drawerItem.parent == null ? drawerItem.group : drawerItem.parent.group);
        adapter.activity.leftDrawer.expandGroup(group);
        if (drawerItem.parent != null) {
            // The child position is the item's index in its parent's children list, and passing
            // true lets the list expand the group if needed.
            adapter.activity.leftDrawer.setSelectedChild(group, drawerItem.parent.children.indexOf(drawerItem), true);
        } else {
            adapter.activity.leftDrawer.setSelectedGroup(group);
        }
    }

    /**
     * Linear scan comparing sections by reference; with duplicate sections the lowest index wins.
     */
    private int findGroupIndex(DrawerSection drawersection) {
        int j = groups.size();
        for (int i = 0; i < j; i++)
            if (((DrawerItem) groups.get(i)).group == drawersection)
                return i;

        return -1;
    }

    public final DrawerItem getChildItem(int i, int j) {
        ArrayList arraylist = getGroupItem(i).children;
        DrawerItem drawerItem = (DrawerItem) arraylist.get(j);
        return drawerItem;
    }

    public final DrawerItem getGroupItem(int i) {
        DrawerItem drawerItem = (DrawerItem) groups.get(i);
        return drawerItem;
    }

    public final Object getChild(int i, int j) {
        return getChildItem(i, j);
    }

    /**
     * A child id is only unique within its group, because it is the child's position there.
     */
    public final long getChildId(int i, int j) {
        return (long) j;
    }

    public final View getChildView(int i, int j, boolean flag, View view, ViewGroup viewGroup) {
        DrawerItem drawerItem = getChildItem(i, j);
        // The child's own section builds the row, possibly reusing the recycled view passed in.
        view = drawerItem.group.createChildView(inflater, view, viewGroup, drawerItem);
        // Child icons are optional, so the image is set only when one is present.
        if (drawerItem.icon != null)
            ((ImageView) view.findViewById(R.id.drawer_child_item_icon)).setImageResource(drawerItem.icon.intValue());
        TextView title = (TextView) view.findViewById(R.id.drawer_child_item_title);
        title.setText(drawerItem.title);
        NavDrawer.applyBranding(view, title, activity);
        int colorId;
        // Reference comparison: only the exact item object stored as currentItem is highlighted.
        if (activity.currentItem == drawerItem)
            colorId = R.color.drawer_list_item_sel_bg;
        else
            colorId = R.color.drawer_item_child_background;
        // The background is rebuilt on every bind so a recycled row does not keep another row's
        // highlight colour.
        view.setBackgroundDrawable(CoreUtils.getDefaultDrawable(activity, resources.getColor(colorId)));
        return view;
    }

    public final int getChildrenCount(int i) {
        return getGroupItem(i).children.size();
    }

    public final Object getGroup(int i) {
        return getGroupItem(i);
    }

    public final int getGroupCount() {
        return groups.size();
    }

    public final long getGroupId(int i) {
        return (long) i;
    }

    public final android.view.View getGroupView(int i, boolean flag, View view, ViewGroup viewGroup) {
        DrawerItem drawerItem = getGroupItem(i);
        // Unlike child rows, group rows come from one static factory, and a group icon is
        // required: a null icon makes intValue throw NullPointerException.
        view = DrawerSection.createGroupView(inflater, view, viewGroup);
        ((ImageView) view.findViewById(R.id.drawer_group_item_icon)).setImageResource(drawerItem.icon.intValue());
        TextView title = (TextView) view.findViewById(R.id.drawer_group_item_title);
        title.setText(drawerItem.title);
        // The expand arrow stays hidden but keeps its space in the layout.
        view.findViewById(R.id.arrow).setVisibility(View.INVISIBLE);
        NavDrawer.applyBranding(view, title, activity);
        return view;
    }

    public final boolean hasStableIds() {
        return true;
    }

    /**
     * Every child row can be selected, which setSelectedChild in the helper above relies on.
     */
    public final boolean isChildSelectable(int i, int j) {
        return true;
    }
}
