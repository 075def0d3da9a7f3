package com.evrivo.core;

/**
 * The store and services platform this build is made for. One build targets one platform, read
 * under the names current, flavor, market and platform.
 */
public enum GoogleServices
{
    GOOGLE,
    SAMSUNG;

    /**
     * The asset that names the catalog's store configuration.
     */
    public static final String CONFIG_FILE = "catalog.json";

    public static final GoogleServices current = GOOGLE;
    public static final GoogleServices flavor = current;
    public static final GoogleServices market = current;
    public static final GoogleServices platform = current;

    public static boolean isActive(GoogleServices services)
    {
        return current == services;
    }
}
