/*
 * Backs the drawer's two-level ExpandableListView with a list of DrawerItem groups, each of which
 * holds its own children list. NavDrawer builds these items and installs a new adapter on every
 * refresh. Each row is inflated through its item's AnalyticsEvent type and then given its icon,
 * title and branding, plus a background that depends on whether the item is the drawer's
 * selectedItem. Type-based lookup helpers let NavDrawer and its listeners find, expand, select or
 * test for entries, and the adapter never adds or removes items itself.
 */
package com.jalnovex.dictionary.french;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrivo.core.CoreUtils;
import com.evrivo.core.ItemStyle;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawerAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    NavDrawer drawer;
    private Resources resources;
    /**
     * Top-level DrawerItem groups in display order; the caller's list is kept as passed, so group
     * positions are indices into it.
     */
    ArrayList items;

    public DrawerAdapter(NavDrawer drawer, ArrayList items) {
        this.drawer = drawer;
        resources = drawer.activity.getResources();
        this.items = items;
        inflater = LayoutInflater.from(drawer.activity);
    }

    /**
     * Scans groups only, not children, and returns the first position whose type is identical to
     * the one given, or -1 when no group has it.
     */
    int indexOfType(AnalyticsEvent type) {
        int size = items.size();
        for (int i = 0; i < size; ++i) {
            if (((DrawerItem) items.get(i)).type == type) {
                return i;
            }
        }
        return -1;
    }

    // expands the group holding the item and moves the selection to it
    void expandAndSelect(DrawerItem item) {
        // A child is found through its parent's type and a group through its own, so this relies
        // on each group type occurring once; e.g. a FLASHCARD child under STUDY expands STUDY and
        // selects FLASHCARD at its index in STUDY's children.
        int groupPosition = indexOfType(item.parent == null ? item.type : item.parent.type);
        drawer.drawerList.expandGroup(groupPosition);
        if (item.parent != null) {
            drawer.drawerList.setSelectedChild(groupPosition, item.parent.children.indexOf(item), true);
        } else {
            drawer.drawerList.setSelectedGroup(groupPosition);
        }
    }

    /**
     * Searches only the second level, group by group, and returns the first matching child; a
     * group of that type is not matched, and null means no child has it.
     */
    DrawerItem findChildByType(AnalyticsEvent type) {
        int groupSize = items.size();
        for (int i = 0; i < groupSize; ++i) {
            DrawerItem item = (DrawerItem) items.get(i);
            int childSize = item.children.size();
            for (int j = 0; j < childSize; ++j) {
                if (((DrawerItem) item.children.get(j)).type == type) {
                    return (DrawerItem) item.children.get(j);
                }
            }
        }
        return null;
    }

    public final DrawerItem getGroupItem(int groupPosition) {
        return (DrawerItem) items.get(groupPosition);
    }

    public final DrawerItem getChildItem(int groupPosition, int childPosition) {
        return (DrawerItem) getGroupItem(groupPosition).children.get(childPosition);
    }

    /**
     * Returns true at the first group or child carrying one of the types, checking each group
     * before its children; false only after the whole tree is scanned.
     */
    public final boolean hasAnyType(AnalyticsEvent... types) {
        Iterator i = items.iterator();
        while (i.hasNext()) {
            DrawerItem item = (DrawerItem) i.next();
            if (AnalyticsEvent.isOneOf(item.type, types)) {
                return true;
            }
            Iterator i2 = item.children.iterator();
            while (i2.hasNext()) {
                if (AnalyticsEvent.isOneOf(((DrawerItem) i2.next()).type, types)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, reported as stable by hasStableIds; they identify a row only
        // within its group and only while the items list is unchanged.
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The view type comes from the child's event type, so rows of different kinds are not
        // recycled into each other; it must lie between zero and getChildTypeCount minus one.
        return AnalyticsEvent.getViewType(getChildItem(groupPosition, childPosition).type);
    }

    @Override
    public int getChildTypeCount() {
        return AnalyticsEvent.getViewTypeCount();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        DrawerItem item = getChildItem(groupPosition, childPosition);
        // The type inflates or reuses the row, and the generic steps below assume its layout holds
        // the drawer_child_item ids.
        View view = item.type.createChildView(inflater, convertView, parent, item);
        view.setContentDescription(item.type.getContentDescription((Object) item.data));
        if (item.iconRes != null) {
            ImageView icon = (ImageView) view.findViewById(R.id.drawer_child_item_icon);
            icon.setImageResource(item.iconRes);
        }
        TextView textView = ((TextView) view.findViewById(R.id.drawer_child_item_title));
        // Single-line unless the title contains a newline, so "A\nB" shows on two lines; a null
        // title stays single-line.
        textView.setSingleLine(item.title == null || !item.title.toString().contains("\n"));
        textView.setText(item.title);
        NavDrawer.applyBranding(view, textView, drawer.activity);
        // Highlighting is by object identity with the drawer's selectedItem, so only that exact
        // instance in this tree is shown as selected.
        int resId = drawer.selectedItem == item ? R.color.drawer_list_item_sel_bg : R.color.drawer_item_child_background;
        view.setBackgroundDrawable(
                CoreUtils.createStateDrawable(drawer.activity,
                        resources.getColor(resId),
                        ItemStyle.LIST_SUBITEM));
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroupItem(groupPosition).children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return 0;
    }

    @Override
    public int getGroupTypeCount() {
        return 1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        DrawerItem item = getGroupItem(groupPosition);
        View view = item.type.createGroupView(inflater, convertView, parent);
        view.setContentDescription(item.type.getContentDescription((Object) item.data));
        if (item.iconRes != null) {
            ((ImageView) view.findViewById(R.id.drawer_group_item_icon)).setImageResource(item.iconRes);
        }
        TextView textView = ((TextView) view.findViewById(R.id.drawer_group_item_title));
        textView.setText(item.title);
        ImageView imageArrow = (ImageView) view.findViewById(R.id.arrow);
        // Leaves hide the arrow with INVISIBLE, not GONE, so it keeps its space and titles stay
        // aligned; groups with children show the collapse icon when expanded and the expand icon
        // otherwise.
        if (item.children.isEmpty()) {
            imageArrow.setVisibility(View.INVISIBLE);
        } else {
            imageArrow.setImageResource(isExpanded ? R.drawable.drawer_navigation_collapse : R.drawable.drawer_navigation_expand);
            imageArrow.setContentDescription(isExpanded ? "collapse" : "expand");
            imageArrow.setVisibility(View.VISIBLE);
        }
        NavDrawer.applyBranding(view, textView, drawer.activity);
        int resId = drawer.selectedItem == item ? R.color.drawer_list_item_sel_bg : R.color.drawer_list_bg;
        view.setBackgroundDrawable(CoreUtils.getDefaultDrawable(drawer.activity, resources.getColor(resId)));
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public String toString() {
        // Debug dump: one line per group type, then each child on its own line after " |-- ", e.g.
        // MY_DICTIONARIES followed by " |-- MY_DICTIONARIES_RESTORE".
        StringBuilder builder = new StringBuilder(getClass().getCanonicalName());
        builder.append("\nitems:");
        int groupSize = items.size();
        for (int i = 0; i < groupSize; ++i) {
            DrawerItem item = (DrawerItem) items.get(i);
            builder.append("\n ").append(item.type);
            int childSize = item.children.size();
            for (int j = 0; j < childSize; ++j) {
                builder.append("\n |-- ").append(((DrawerItem) item.children.get(j)).type);
            }
        }
        return builder.toString();
    }
}
