package com.evrivo.core;

import com.evrivo.search.SearchMode;

/**
 * One search a screen asks a Dictionary for (Dictionary.addTrackingHandler): the mode, the list it
 * starts from and the query. SearchTask runs it and reports the end on the thread that created the
 * task: onFinished with the result list current, or onFailed.
 */
public abstract class SearchRequest
{
    public final SearchMode mode;
    public final int listIndex;
    public final String query;
    /**
     * The engine's progress callback while the request runs.
     */
    SearchResultListener listener;
    /**
     * Set when the engine stopped the search; no result is delivered then.
     */
    volatile boolean aborted;
    private volatile boolean cancelled;

    public SearchRequest(SearchMode mode, int listIndex, String query)
    {
        this.mode = mode;
        this.listIndex = listIndex;
        this.query = query;
    }

    /**
     * Drops the request: a running search stops at its next progress report, and nothing is
     * delivered.
     */
    public final void cancel()
    {
        cancelled = true;
    }

    public final boolean isCancelled()
    {
        return cancelled;
    }

    static void markAborted(SearchRequest request)
    {
        request.aborted = true;
    }

    final void deliverResult(int result)
    {
        onFinished();
    }

    final void deliverFailure()
    {
        onFailed(-1);
    }

    /**
     * The search ended; its result list is the dictionary's current list.
     */
    public abstract void onFinished();

    /**
     * The search failed or the engine stopped it.
     */
    public abstract void onFailed(int code);

    /**
     * The engine reported matches found so far; the search goes on.
     */
    public void onProgress()
    {
    }
}
