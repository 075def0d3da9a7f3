package com.evrivo.core;

/**
 * Runs on the handler thread: passes a progress report on to its request unless it was cancelled.
 */
final class SearchUpdateRunner implements Runnable
{
    private final SearchProgressListener listener;

    SearchUpdateRunner(SearchProgressListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        if (!listener.task.isCancelled())
        {
            listener.task.onProgress();
        }
    }
}
