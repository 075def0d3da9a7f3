package com.evrivo.branding;

/**
 * Where the search bar of the words screen stands.
 */
public final class SearchBarStyle {
    public static final int TOOLBAR = 1;
    public static final int DRAWER = 2;
    public static final int EMBEDDED = 3;
    /** The words screen's own bar, embedded above the list. */
    public static final int DEFAULT = EMBEDDED;

    private SearchBarStyle() {
    }
}
