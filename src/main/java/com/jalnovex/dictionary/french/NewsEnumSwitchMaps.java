/*
 * Holds two static lookup tables that give ConfigKey and GoogleServices constants fixed case
 * numbers for switch statements, independent of their ordinals.
 */
package com.jalnovex.dictionary.french;

import com.torvibex.component.news.ConfigKey;
import com.evrivo.core.GoogleServices;

final class NewsEnumSwitchMaps {

    /**
     * Four ConfigKey constants get 1 to 4 in listed order; every other key reads 0, which matches
     * no case.
     */
    static final int[] NEWS_PARAMETER_SWITCH_MAP = new int[ConfigKey.values().length];
    /**
     * Assigned inside the static block after the ConfigKey table; GOOGLE reads 1, SAMSUNG 2, and
     * any other value 0.
     */
    static final int[] STORE_SWITCH_MAP;

    static {
        try {
            NEWS_PARAMETER_SWITCH_MAP[ConfigKey.HARDCODEDCONSTANTS_APPSTORE_BUILD_ADSMODIFICATIONNAME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            NEWS_PARAMETER_SWITCH_MAP[ConfigKey.ADS_NOTIFICATION_BANNER_TITLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            NEWS_PARAMETER_SWITCH_MAP[ConfigKey.LOCALE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            NEWS_PARAMETER_SWITCH_MAP[ConfigKey.CATALOG_OR_PRODUCT_ID.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        STORE_SWITCH_MAP = new int[GoogleServices.values().length];
        try {
            STORE_SWITCH_MAP[GoogleServices.GOOGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            STORE_SWITCH_MAP[GoogleServices.SAMSUNG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
