/*
 * Declares a single no-argument refresh method for implementers.
 */
package com.evrivo.core;

public interface Refreshable
{
    void refresh();
}
