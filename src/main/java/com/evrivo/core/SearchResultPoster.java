/*
 * Runs on SearchTask's handler after a search ends: hands the result index to the pending request
 * unless it was cancelled, then frees the slot and starts the waiting request if it is not
 * cancelled, dropping it otherwise.
 */
package com.evrivo.core;

final class SearchResultPoster implements Runnable
{
    final SearchTask owner;
    final int        result;

    SearchResultPoster(SearchTask owner, int resultIndex)
    {
        this.owner = owner;
        result = resultIndex;
    }

    @Override
    public final void run()
    {
        if (!owner.pendingTask.isCancelled())
        {
            owner.pendingTask.deliverResult(result);
        }
        owner.pendingTask = null;
        if (owner.pendingTask == null && owner.nextTask != null)
        {
            if (!owner.nextTask.isCancelled())
            {
                owner.pendingTask = owner.nextTask;
                owner.startSearch();
            }
            owner.nextTask = null;
        }
    }
}
