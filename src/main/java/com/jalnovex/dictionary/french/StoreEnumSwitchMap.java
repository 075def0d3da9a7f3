/*
 * Gives GOOGLE case 1 and SAMSUNG case 2 for VendingConnection.start(); any other store reads 0
 * and hits its default, throwing IllegalArgumentException.
 */
package com.jalnovex.dictionary.french;

import com.evrivo.core.GoogleServices;

final class StoreEnumSwitchMap
{

    static final int STORE_ENUM_SWITCH_MAP[] = new int[GoogleServices.values().length];

    static
    {
        try
        {
            STORE_ENUM_SWITCH_MAP[GoogleServices.GOOGLE.ordinal()] = 1;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            STORE_ENUM_SWITCH_MAP[GoogleServices.SAMSUNG.ordinal()] = 2;
        }
        catch(NoSuchFieldError e) { }
    }
}
