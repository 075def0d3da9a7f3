/*
 * Int constant for the default layout mode; the private constructor stops outside instances.
 */
package com.evrivo.branding;

public final class LayoutMode {
    public static final int DEFAULT = 0;

    private LayoutMode() {
    }
}
