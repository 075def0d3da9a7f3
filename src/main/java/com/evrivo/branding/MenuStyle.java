package com.evrivo.branding;

/**
 * How the popup menus are shown: plain, or in the drawer style.
 */
public final class MenuStyle {
    public static final int DEFAULT = 0;
    public static final int DRAWER = 1;
    public static final int DRAWER_COMPACT = 2;

    private MenuStyle() {
    }
}
