package com.evrivo.core;

/**
 * The screen that owns a list adapter.
 */
public interface AdapterHost
{
}
