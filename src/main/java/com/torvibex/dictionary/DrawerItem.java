/*
 * Node in a two-level drawer tree, holding a section, an optional icon, a title, a child list, a
 * back-link to its parent and an arbitrary tag. The static helpers attach a child, setting its
 * parent link, or set the tag, and both return the item so calls can be chained.
 */
package com.torvibex.dictionary;

import java.util.ArrayList;

final class DrawerItem {
    final DrawerSection group;
    final Integer icon;
    final CharSequence title;
    ArrayList children;
    DrawerItem parent;
    Object tag;

    private DrawerItem(DrawerSection drawersection, Integer integer, CharSequence charsequence) {
        group = drawersection;
        icon = integer;
        title = charsequence;
        children = new ArrayList();
    }

    DrawerItem(DrawerSection drawersection, Integer integer, CharSequence charsequence, byte b) {
        this(drawersection, integer, charsequence);
    }

    /**
     * Adding the same child twice lists it twice, and parent ends up as the last item it was added
     * to.
     */
    static DrawerItem access$2900(DrawerItem item, DrawerItem child) {
        item.children.add(child);
        child.parent = item;
        return item;
    }

    static DrawerItem access$3000(DrawerItem item, Object tag) {
        item.tag = tag;
        return item;
    }
}
