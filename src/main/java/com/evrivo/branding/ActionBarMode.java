package com.evrivo.branding;

/**
 * The action bar of the words screen: the plain one, or a custom view in full or compact form.
 */
public final class ActionBarMode {
    public static final int DEFAULT = 0;
    public static final int CUSTOM_VIEW_FULL = 1;
    public static final int CUSTOM_VIEW_COMPACT = 2;

    private ActionBarMode() {
    }
}
