/*
 * Runs one dictionary search at a time off the calling thread and hands results back on the thread
 * that built the task. submit either starts a request at once or, while one is pending, cancels it
 * and keeps the newest request in nextTask. startSearch gives the pending request a
 * SearchProgressListener and queues run on a single-thread executor. run installs that listener as
 * the engine's search callback, performs the search and posts a SearchResultPoster. That poster,
 * SearchCancelRunner and the skip path in run then clear pendingTask on the handler thread and
 * move nextTask into its place.
 */
package com.evrivo.core;

import android.os.Handler;

import com.evrivo.search.SearchMode;
import com.evrivo.wrappers.engine.JNIEngine;
import com.evrivo.wrappers.engine.WordListInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class SearchTask implements Runnable
{
    private final Dictionary         dictionary;
    /**
     * Made with the no-argument Handler constructor, so it posts to the Looper of the constructing
     * thread, which must have one.
     */
    final Handler                handler;
    /**
     * A single thread, so searches on this dictionary never overlap.
     */
    final ExecutorService        executor;

    /**
     * The request whose search is queued or running; null when idle.
     */
    SearchRequest pendingTask;
    /**
     * The newest request waiting for the pending one to end; a newer submit replaces it.
     */
    SearchRequest nextTask;

    SearchTask(Dictionary dictionary)
    {
        this.dictionary = dictionary;
        handler = new Handler();
        executor = Executors.newSingleThreadExecutor();
    }

    SearchTask(Dictionary dictionary, byte b)
    {
        this(dictionary);
    }

    /**
     * pendingTask must be set; once the executor is shut down nothing runs and the request stays
     * pending.
     */
    final void startSearch()
    {
        pendingTask.listener = new SearchProgressListener(this, pendingTask, (byte) 0);
        if (!executor.isShutdown())
        {
            executor.execute(this);
        }
    }

    /**
     * Cancels both requests, then blocks the calling thread, polling every 50 ms, until the
     * running search returns and the executor ends.
     */
    void shutdown()
    {
        if (pendingTask != null)
        {
            pendingTask.cancel();
        }
        if (nextTask != null)
        {
            nextTask.cancel();
        }
        if (executor != null)
        {
            try
            {
                executor.shutdown();
                // Wait until the running search has finished
                while (!executor.awaitTermination(50L, TimeUnit.MILLISECONDS))
                {
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null or already cancelled requests are ignored. Example: while A runs, submit(B) then
     * submit(C) cancels A and leaves only C waiting; B is dropped without being cancelled, and C
     * starts once the runner posted for A clears the slot.
     */
    void submit(SearchRequest request)
    {
        if (request != null && !request.isCancelled())
        {
            if (pendingTask == null)
            {
                pendingTask = request;
                nextTask = null;
                startSearch();
            }
            else
            {
                // Only the latest request waits while the running one is cancelled
                pendingTask.cancel();
                nextTask = request;
            }
        }
    }

    /**
     * Clears custom lists, selects the request's list and runs the search of its mode. Wildcard,
     * similar and anagram return the engine's result as is; the other modes return 0 on success
     * and -1 otherwise.
     */
    private int runSearch()
    {
        dictionary.clearCustomLists();
        int result = -1;
        dictionary.selectListIndex(pendingTask.listIndex);
        switch (pendingTask.mode)
        {
            case WILDCARD:
                result = dictionary.prepareWildCardSearch(pendingTask.listIndex, pendingTask.query);
                break;
            case SIMILAR:
                result = dictionary.doFuzzySearchFor(pendingTask.query);
                break;
            case ANAGRAM:
                result = dictionary.doAnagramSearchFor(pendingTask.query);
                break;
            case PICTURE_DICTIONARY_FROM:
            case PICTURE_DICTIONARY_TO:
                // Holding the engine's lock while lists are switched keeps other code that locks
                // the engine from seeing them change mid-search.
                synchronized (dictionary.engine)
                {
                    WordListInfo currentInfo = dictionary.getCurrentWordList();
                    JNIEngine.eWordListType type = currentInfo.getType();
                    boolean listFound;
                    if (type == JNIEngine.eWordListType.DICTIONARY || type == JNIEngine.eWordListType.CATALOG)
                    {
                        int currentGroup = currentInfo.getLanguageCode();
                        // The app language id with its byte order swapped by CoreUtils, used as
                        // the group for PICTURE_DICTIONARY_TO.
                        int groupIndex = CoreUtils.swapByteOrder(AppState.getLanguageId());
                        int numLists = dictionary.getListCount();
                        int listIndex;
                        // Finds the first AUXILIARY_SEARCH list with the current list's language
                        // code; the loop ends at numLists when there is none.
                        for (listIndex = 0; listIndex < numLists; listIndex++)
                        {
                            WordListInfo listInfo = dictionary.getWordListInfoAt(listIndex);
                            type = listInfo.getType();
                            if (type == JNIEngine.eWordListType.AUXILIARY_SEARCH && listInfo.getLanguageCode() == currentGroup)
                            {
                                break;
                            }
                        }
                        listFound = listIndex < numLists;
                        if (listFound)
                        {
                            int previousListIndex = dictionary.getCurrentIndex();
                            dictionary.selectListIndex(listIndex);
                            // FROM searches in the current list's language group, TO in the
                            // swapped app language id; both pass the current group as the last
                            // argument.
                            int group = pendingTask.mode == SearchMode.PICTURE_DICTIONARY_FROM ? currentGroup : groupIndex;
                            // listIndex now holds the list the auxiliary search reports, counted
                            // as found only within 0 to getListCount()-1.
                            listIndex = dictionary.searchAuxiliaryList(pendingTask.query, group, currentGroup);
                            listFound = listIndex >= 0 && listIndex < dictionary.getListCount();
                            // On failure the list selected before the auxiliary list is restored.
                            dictionary.selectListIndex(!listFound ? previousListIndex : listIndex);
                            if (listFound)
                            {
                                result = 0;
                            }
                        }
                    }
                }
                break;
            case BY_DICTIONARY_FOR_SEARCH_LIST:
                synchronized (dictionary.engine)
                {
                    int previousListIndex = dictionary.getCurrentIndex();
                    // Three outcomes: a valid index selects that list and gives 0; -1 keeps the
                    // current list and also gives 0; any other value restores the previous list
                    // and leaves -1. Example: with 5 lists, 3 selects list 3, while 7 restores the
                    // previous list.
                    int listIndex = dictionary.searchByDictionary(pendingTask.query);
                    boolean listFound = listIndex >= 0 && listIndex < dictionary.getListCount();
                    if (listFound)
                    {
                        dictionary.selectListIndex(listIndex);
                    }
                    else if (-1 != listIndex)
                    {
                        dictionary.selectListIndex(previousListIndex);
                    }

                    if ((listIndex >= 0 && listIndex < dictionary.getListCount()) || (-1 == listIndex))
                    {
                        result = 0;
                    }
                }
                break;
            case OXFORD_GRAMMAR:
                synchronized (dictionary.engine)
                {
                    WordListInfo currentInfo = dictionary.getCurrentWordList();
                    JNIEngine.eWordListType type = currentInfo.getType();
                    boolean listFound;
                    // Grammar search runs only from DICTIONARY or CATALOG lists; on success the
                    // returned list is selected, otherwise the current list is kept and -1
                    // returned.
                    if (type == JNIEngine.eWordListType.DICTIONARY || type == JNIEngine.eWordListType.CATALOG)
                    {
                        int currentGroup = currentInfo.getLanguageCode();
                        int listIndex = dictionary.searchHeadwordAdvanced(pendingTask.query, currentGroup);
                        listFound = listIndex >= 0 && listIndex < dictionary.getListCount();
                        if (listFound)
                        {
                            dictionary.selectListIndex(listIndex);
                            result = 0;
                        }
                    }
                }
                break;
            default:
                // Any other mode throws on the executor thread; the finally block in run still
                // clears the engine callback.
                throw new IllegalArgumentException();
        }
        return result;
    }

    @Override
    public final void run()
    {
        // A request cancelled before its turn is skipped; the posted task moves nextTask into the
        // pending slot on the handler thread and starts it, or leaves the slot empty.
        if (pendingTask == null || pendingTask.isCancelled())
        {
            if (pendingTask != null)
            {
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        pendingTask = nextTask;
                        nextTask = null;
                        if (pendingTask != null)
                        {
                            startSearch();
                        }
                    }
                });
            }
            return;
        }

        try
        {
            // Engine progress during the search reaches this request's SearchProgressListener.
            dictionary.engine.callbacks.searchCallback = pendingTask.listener;
            // Kept locally because the handler thread may clear pendingTask while the search runs.
            SearchRequest activeSearch = pendingTask;
            int resultIndex = runSearch();
            // An aborted request already had a SearchCancelRunner posted by its listener, so no
            // result is posted for it.
            if (!activeSearch.aborted)
            {
                handler.post(new SearchResultPoster(this, resultIndex));
            }
        }
        finally
        {
            // Cleared even when the search throws, so later engine calls do not report to a
            // finished request.
            dictionary.engine.callbacks.searchCallback = null;
        }
    }

}
