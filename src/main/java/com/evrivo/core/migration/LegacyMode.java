package com.evrivo.core.migration;

/**
 * What an old install left behind: sound bases or dictionary bases. Also the mode of the
 * application's prompt flags (LaunchApplication.markModeFlag / isModeFlagSet).
 */
public final class LegacyMode {

    public static final int SOUND = 0;
    public static final int BASE = 1;

    private LegacyMode() {
    }
}
