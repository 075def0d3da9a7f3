/*
 * Chooses which navigation drawer entry to highlight for the screen that the hosting activity
 * reports through DrawerHost.currentType. It also remembers which drawer groups were expanded.
 * Each trySelect variant maps the event to a group or a child item by its own rules, sets
 * drawer.selectedItem and calls expandAndSelect. Each returns whether it counts the selection as
 * made; a null event clears selectedItem and returns false. The expanded set is static, so it
 * outlives any single drawer, and expandSavedGroups replays it on a new adapter.
 */
package com.jalnovex.dictionary.french;

import android.util.Log;

import com.jalnovex.dictionary.french.catalog.CategoryFilter;
import com.jalnovex.dictionary.french.catalog.FilterCategory;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;

import java.util.HashSet;

public final class SelectionHelper {

    /**
     * Holds the event types of groups the user left expanded, for the life of the process.
     */
    static final HashSet<AnalyticsEvent> expandedTypes = new HashSet<>();

    static void updateExpanded(boolean expand, DrawerItem group) {
        if (expand) {
            // Adding a type already present, or removing one that is absent, changes nothing.
            expandedTypes.add(group.type);
        } else {
            expandedTypes.remove(group.type);
        }
    }

    protected static boolean trySelectInitial(NavDrawer drawer) {
        // The drawer's activity must implement DrawerHost, or the cast fails.
        final AnalyticsEvent event = ((DrawerHost) drawer.activity).currentType();
        if (event == null) {
            drawer.selectedItem = null;
            return false;
        }

        DrawerItem item;

        switch (event) {
            case MY_DICTIONARIES_PRODUCT:
                // The current product must be non-null, because equals is called on it.
                CatalogProduct selectedProduct = LaunchApplication.getCurrentProduct();
                int groupPostion2 = drawer.adapter.indexOfType(AnalyticsEvent.MY_DICTIONARIES);
                DrawerItem product = drawer.adapter.getGroupItem(groupPostion2);

                item = null;
                // Finds the MY_DICTIONARIES child whose data equals the current product. If no
                // child matches, item stays null and the method returns false.
                for (int i = 0, s = product.children.size(); i < s; i++) {
                    DrawerItem child = (DrawerItem) product.children.get(i);
                    if (selectedProduct.equals(child.data)) {
                        item = drawer.adapter.getChildItem(groupPostion2, i);
                        break;
                    }
                }
                break;
            case MY_DICTIONARIES:
                int grp = drawer.adapter.indexOfType(event);
                item = drawer.adapter.getGroupItem(grp);
                break;
            case FIND_DICTIONARY_STATE:
                // With categories, the child matching the current filter category is chosen, and
                // the break leads to the shared tail, which returns true only when a child
                // matched. Without categories, the FIND_DICTIONARY group is selected and the
                // method returns false, even though a selection was made.
                if (BrandingConfig.getInstance().hasCatalogCategories()) {
                    FilterCategory category = CategoryFilter.getInstance().getCategory();
                    int groupPostion = drawer.adapter.indexOfType(AnalyticsEvent.FIND_DICTIONARY);
                    DrawerItem group = drawer.adapter.getGroupItem(groupPostion);

                    item = null;
                    for (int i = 0, s = group.children.size(); i < s; i++) {
                        DrawerItem child = (DrawerItem) group.children.get(i);
                        if (category.equals(child.data)) {
                            item = drawer.adapter.getChildItem(groupPostion, i);
                            break;
                        }
                    }
                    break;
                } else {
                    int grp1 = drawer.adapter.indexOfType(AnalyticsEvent.FIND_DICTIONARY);
                    item = drawer.adapter.getGroupItem(grp1);
                }

                drawer.adapter.expandAndSelect(drawer.selectedItem = item);
                return false;
            case SETTINGS:
            case WISSENSWERTES:
                // These groups are selected and the method still returns false.
                int settingsGroup = drawer.adapter.indexOfType(event);
                item = drawer.adapter.getGroupItem(settingsGroup);
                drawer.adapter.expandAndSelect(drawer.selectedItem = item);
                return false;
            default:
                // Every other event is looked up as a child of its type. If none exists, nothing
                // is selected.
                item = drawer.adapter.findChildByType(event);
                break;
        }

        if (item != null) {
            drawer.adapter.expandAndSelect(drawer.selectedItem = item);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing unless a child for the event exists. For product and manage events, the group
     * found by the event's own type is selected instead of that child.
     */
    public static boolean trySelectIfNeeded(NavDrawer drawer) {
        final AnalyticsEvent event = ((DrawerHost) drawer.activity).currentType();
        if (event == null || drawer.adapter.findChildByType(event) == null) {
            drawer.selectedItem = null;
            return false;
        }

        DrawerItem item;

        switch (event) {
            case MY_DICTIONARIES_PRODUCT:
            case MY_DICTIONARIES_MANAGE:
                final int groupPostion = drawer.adapter.indexOfType(event);
                item = drawer.adapter.getGroupItem(groupPostion);
                break;
            default:
                item = drawer.adapter.findChildByType(event);
                break;
        }

        // The method leaves selectedItem as it was when no item is found.
        if (item == null) {
            return false;
        }

        drawer.adapter.expandAndSelect(drawer.selectedItem = item);
        return true;
    }

    /**
     * Product, history and favorites events select their group and always return true. Every other
     * event uses the initial-selection rules.
     */
    public static boolean trySelectLoaded(NavDrawer drawer) {
        final AnalyticsEvent event = ((DrawerHost) drawer.activity).currentType();
        if (event == null) {
            drawer.selectedItem = null;
            return false;
        }

        switch (event) {
            case MY_DICTIONARIES_PRODUCT:
            case HISTORY:
            case FAVORITES:
                final int groupPostion = drawer.adapter.indexOfType(event);
                DrawerItem item = drawer.adapter.getGroupItem(groupPostion);
                drawer.adapter.expandAndSelect(drawer.selectedItem = item);
                return true;
            default:
                return trySelectInitial(drawer);
        }
    }

    /**
     * Skipped while a dialog is showing. A missing group or child raises IllegalStateException,
     * which is caught here, logged with the event and drawer details, and turned into a false
     * result.
     */
    public static boolean trySelectChild(NavDrawer drawer) {
        if (DialogHelper.isDialogShowing()) {
            return false;
        }

        final AnalyticsEvent event = ((DrawerHost) drawer.activity).currentType();
        if (event == null) {
            drawer.selectedItem = null;
            return false;
        }

        try {
            final DrawerItem item;

            switch (event) {
                case MY_DICTIONARIES_PRODUCT:
                case MY_DICTIONARIES_MANAGE:
                case INFO_NEWS:
                    final int groupPostion = drawer.adapter.indexOfType(event);
                    // A negative index means the adapter has no group for this type.
                    if (groupPostion < 0) {
                        throw new IllegalStateException("Group position < 0");
                    }
                    item = drawer.adapter.getGroupItem(groupPostion);
                    drawer.adapter.expandAndSelect(drawer.selectedItem = item);
                    break;
                default:
                    item = drawer.adapter.findChildByType(event);
                    if (item == null) {
                        throw new IllegalStateException("ChildItem == null");
                    }
                    drawer.adapter.expandAndSelect(drawer.selectedItem = item);
                    break;
            }
        } catch (IllegalStateException e) {
            Log.e("shdd", "Select.trySelectOLDAE; type:" + event.toString() + " d.activity:" + drawer.activity.toString() + " d.adapter:" + drawer.adapter.toString());
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Only positions of 0 or above are expanded, so missing (negative) groups are skipped.
     */
    static void expandSavedGroups(NavDrawer drawer) {
        // Walks every event in declaration order and expands only the groups remembered as
        // expanded.
        for (AnalyticsEvent type : AnalyticsEvent.values()) {
            if (expandedTypes.contains(type)) {
                final int position = drawer.adapter.indexOfType(type);
                if (position >= 0) {
                    drawer.drawerList.expandGroup(position);
                }
            }
        }
    }
}
