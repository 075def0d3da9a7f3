package com.evrivo.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Values computed for the current session, dropped when the session is released.
 */
public final class SessionCache
{
    private static final Map values = new HashMap();

    private SessionCache()
    {
    }

    public static synchronized Object get(Object key)
    {
        return values.get(key);
    }

    public static synchronized void put(Object key, Object value)
    {
        values.put(key, value);
    }

    public static synchronized void clear()
    {
        values.clear();
    }
}
