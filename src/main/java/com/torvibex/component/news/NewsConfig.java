package com.torvibex.component.news;

import android.app.PendingIntent;
import android.os.Bundle;

/**
 * Settings supplied by the host application; the active implementation is published through
 * NewsComponent.instance.
 */
public interface NewsConfig {
    boolean isNotificationEnabled();
    HostMode getMode();
    String getAppLabel();
    String getCatalogId();
    boolean isAdsEnabled();

    PendingIntent createPendingIntent(NewsItem target, Bundle params);

    String getConfigValue(ConfigKey configKey);

    /**
     * Whether the component's debug log is written; off unless a host turns it on.
     */
    default boolean isDebugEnabled() {
        return false;
    }
}
