package com.evrivo.core;

/**
 * Limits the engine is set up with.
 */
public final class EngineDefaults
{
    /**
     * Hierarchy levels the engine descends into.
     */
    public static int maxLevel = 8;

    private EngineDefaults()
    {
    }
}
