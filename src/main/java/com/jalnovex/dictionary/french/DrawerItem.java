/*
 * A node of the drawer's two-level tree: an event type, the title, icon and optional data shown
 * for it, its children and a link back to its parent. Constructors derive title and icon from the
 * type when they are not given. The add methods set the parent link on each child they add and
 * return the receiver, so calls can be chained.
 */
package com.jalnovex.dictionary.french;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class DrawerItem {

    public final AnalyticsEvent type;
    public final CharSequence title;
    public final Integer iconRes;
    public DrawerItem parent;
    Object data;

    /**
     * Raw list of DrawerItem children, created empty by every constructor; empty for leaves.
     */
    ArrayList children;

    public final int sortOrder;

    public DrawerItem(AnalyticsEvent type) {
        this(type, null);
    }

    public DrawerItem(AnalyticsEvent type, Object data) {
        // Icon and title are derived from the type and data; data is assigned afterwards because
        // the delegated constructor leaves it unset.
        this(type, type.getIconRes(new Object[]{data}), type.getTitle(data), 0);
        this.data = data;
    }

    public DrawerItem(AnalyticsEvent type, Integer iconRes, CharSequence title) {
        // A null title falls back to the type's title for a null argument; data stays null.
        this(type, iconRes, title == null ? type.getTitle(new Object[]{null}) : title, 0);
    }

    public DrawerItem(AnalyticsEvent type, Integer iconRes, CharSequence title, int sortOrder) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
        children = new ArrayList();
        this.sortOrder = sortOrder;
    }

    public final DrawerItem addChildAt(int index, DrawerItem child) {
        children.add(index, child);
        child.parent = this;
        return this;
    }

    public final DrawerItem addChild(DrawerItem child) {
        children.add(child);
        child.parent = this;
        // Returns the parent, not the child, so chained addChild calls add siblings.
        return this;
    }

    public final DrawerItem setData(Object value) {
        data = value;
        return this;
    }

    public final DrawerItem addChildren(Collection collection) {
        children.addAll(collection);
        Object child;
        // The update clause sets each child's parent after next() returns it, so every added child
        // points back to this item.
        for (Iterator i = collection.iterator(); i.hasNext(); ((DrawerItem) child).parent = this) {
            child = i.next();
        }
        return this;
    }

    public final boolean hasChildren() {
        return children.size() > 0;
    }
}
