/*
 * Runs on SearchTask's handler after a search was aborted: reports failure to the request unless
 * it was cancelled, frees the pending slot and starts the waiting request if that one is not
 * cancelled; a cancelled waiting request is dropped.
 */
package com.evrivo.core;

final class SearchCancelRunner implements Runnable
{
    private final SearchProgressListener listener;

    SearchCancelRunner(SearchProgressListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        if (!listener.task.isCancelled())
        {
            listener.task.deliverFailure();
        }
        listener.owner.pendingTask = null;
        if (listener.owner.pendingTask == null && listener.owner.nextTask != null)
        {
            if (!listener.owner.nextTask.isCancelled())
            {
                listener.owner.pendingTask = listener.owner.nextTask;
                listener.owner.startSearch();
            }
            listener.owner.nextTask = null;
        }
    }
}
