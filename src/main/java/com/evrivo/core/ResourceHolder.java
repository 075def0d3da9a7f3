package com.evrivo.core;

import com.evrivo.wrappers.engine.JNIEngine;

/**
 * An extra base of the product (such as a picture base) held open for the session, under its base
 * id in the set's parameters.
 */
public final class ResourceHolder
{
    private JNIEngine engine;

    public ResourceHolder(JNIEngine engine)
    {
        this.engine = engine;
    }

    /**
     * Null once released.
     */
    public final JNIEngine getEngine()
    {
        return engine;
    }

    public final void release()
    {
        if (engine != null)
        {
            engine.close();
            engine = null;
        }
    }
}
