package com.evrivo.core;

import java.util.LinkedList;

/**
 * The engine selection of a Dictionary (current list and path inside its hierarchy), saved so it
 * can be put back after a method moved it.
 */
public final class DictionaryState
{
    private final Dictionary dictionary;
    private final int listIndex;
    private final LinkedList path;

    private DictionaryState(Dictionary dictionary, int listIndex, LinkedList path)
    {
        this.dictionary = dictionary;
        this.listIndex = listIndex;
        this.path = path;
    }

    public static DictionaryState save(Dictionary dictionary)
    {
        synchronized (dictionary.engine)
        {
            LinkedList path = dictionary.getCurrentPathList();
            return new DictionaryState(dictionary, dictionary.getCurrentIndex(), path == null ? new LinkedList() : new LinkedList(path));
        }
    }

    /**
     * Selects the saved list again and descends the saved path.
     */
    public final void restore()
    {
        synchronized (dictionary.engine)
        {
            dictionary.selectListIndex(listIndex);
            dictionary.clearCurrentPath();
            dictionary.areListIdsValid(path);
        }
    }

    @Override
    public String toString()
    {
        return "list " + listIndex + " path " + path;
    }
}
