/*
 * Holds one tab style constant, 0, in a class that cannot be instantiated.
 */
package com.evrivo.branding;

public final class TabStyle {
    public static final int DEFAULT = 0;

    private TabStyle() {
    }
}
