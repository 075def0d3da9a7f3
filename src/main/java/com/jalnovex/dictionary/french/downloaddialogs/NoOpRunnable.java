/*
 * Runnable whose run method does nothing at all.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

final class NoOpRunnable implements Runnable
{

    NoOpRunnable()
    {
    }

    @Override
    public final void run()
    {
    }
}
