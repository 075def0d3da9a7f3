package com.jalnovex.dictionary.french;

import com.torvibex.component.news.NewsParameter;
import com.evrivo.core.AppStore;

/**
 * Maps enum ordinals to small case numbers for switch statements. A constant absent at run time
 * throws NoSuchFieldError, which is caught, so its slot stays 0, the unmatched value.
 */
final class NewsEnumSwitchMaps {

    static final int[] NEWS_PARAMETER_SWITCH_MAP = new int[NewsParameter.values().length];
    static final int[] STORE_SWITCH_MAP;

    static {
        try {
            NEWS_PARAMETER_SWITCH_MAP[NewsParameter.HARDCODEDCONSTANTS_APPSTORE_BUILD_ADSMODIFICATIONNAME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            NEWS_PARAMETER_SWITCH_MAP[NewsParameter.ADS_NOTIFICATION_BANNER_TITLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            NEWS_PARAMETER_SWITCH_MAP[NewsParameter.LOCALE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            NEWS_PARAMETER_SWITCH_MAP[NewsParameter.CATALOG_OR_PRODUCT_ID.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        // Same numbering as StoreEnumSwitchMap: GOOGLE is 1, SAMSUNG is 2, any other store 0.
        STORE_SWITCH_MAP = new int[AppStore.values().length];
        try {
            STORE_SWITCH_MAP[AppStore.GOOGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            STORE_SWITCH_MAP[AppStore.SAMSUNG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
