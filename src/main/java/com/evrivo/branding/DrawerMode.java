package com.evrivo.branding;

/**
 * One navigation drawer, or two (left and right).
 */
public final class DrawerMode {
    public static final int SINGLE = 1;
    public static final int DOUBLE = 2;

    private DrawerMode() {
    }
}
