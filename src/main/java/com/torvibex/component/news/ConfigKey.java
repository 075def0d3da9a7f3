/*
 * Keys a host uses to look up string settings through NewsConfig.getConfigValue.
 */
package com.torvibex.component.news;

public enum ConfigKey {
    HARDCODEDCONSTANTS_APPSTORE_BUILD_ADSMODIFICATIONNAME,
    CATALOG_OR_PRODUCT_ID,
    ADS_NOTIFICATION_BANNER_TITLE,
    LOCALE
}
