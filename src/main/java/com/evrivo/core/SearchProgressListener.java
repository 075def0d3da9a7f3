/*
 * Receives the engine's progress codes for one search request and turns them into posts on the
 * owning SearchTask's handler. Codes -2 and -3, or a cancelled request, mark the request aborted
 * and post a SearchCancelRunner, while -1 posts a SearchUpdateRunner. It returns false for an
 * aborted or cancelled request and true otherwise.
 */
package com.evrivo.core;

final class SearchProgressListener implements SearchResultListener
{
    final SearchTask owner;
    SearchRequest    task;

    private SearchProgressListener(SearchTask owner, SearchRequest task)
    {
        this.owner = owner;
        this.task = task;
    }

    SearchProgressListener(SearchTask owner, SearchRequest task, byte b)
    {
        this(owner, task);
    }

    @Override
    public final boolean onResult(int numMatches)
    {
        boolean result;
        // An already aborted request returns false at once and posts nothing more.
        if (task.aborted)
        {
            result = false;
        }
        else if ((-2 == numMatches) || (-3 == numMatches) || task.isCancelled())
        {
            SearchRequest.markAborted(task);
            owner.handler.post(new SearchCancelRunner(this));
            result = false;
        }
        else
        {
            if (-1 == numMatches)
            {
                owner.handler.post(new SearchUpdateRunner(this));
            }
            result = true;
        }
        return result;
    }

}
