package com.evrivo.core.remote;

/**
 * Whether the app was started from outside (a deep link) and so follows the caller's request.
 */
public final class RemoteConfig
{
    private static boolean enabled;

    private RemoteConfig()
    {
    }

    public static synchronized void setEnabled(boolean value)
    {
        enabled = value;
    }

    public static synchronized boolean isEnabled()
    {
        return enabled;
    }
}
