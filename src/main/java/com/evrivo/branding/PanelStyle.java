/*
 * Int constant for the default panel style; the private constructor stops outside instances.
 */
package com.evrivo.branding;

public final class PanelStyle {
    public static final int DEFAULT = 0;

    private PanelStyle() {
    }
}
