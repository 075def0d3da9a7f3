package com.evrivo.core.init;

import android.content.Context;

import com.evrivo.core.AppState;

/**
 * Readies the core once per process before the first screen uses a session: the stored app state
 * is read.
 */
public final class CoreInitializer
{
    private static boolean initialized;

    private CoreInitializer()
    {
    }

    public static synchronized void initialize(Context context)
    {
        if (!initialized)
        {
            AppState.load(context);
            initialized = true;
        }
    }
}
