package com.evrivo.branding;

/**
 * Whether back on the root screen asks to press again before leaving: never, once, or within a time.
 */
public final class ExitWarningMode {
    public static final int DISABLED = 0;
    public static final int ONCE = 1;
    public static final int TIMED = 2;

    private ExitWarningMode() {
    }
}
