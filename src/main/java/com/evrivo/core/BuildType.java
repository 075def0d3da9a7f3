package com.evrivo.core;

/**
 * The kind of build: store release, test or debug. Store helpers run in debug mode unless RELEASE.
 */
public enum BuildType
{
    RELEASE,
    TEST,
    DEBUG;

    public static final BuildType current = RELEASE;
}
