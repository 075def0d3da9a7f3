package com.evrivo.core;

import com.evrivo.wrappers.engine.IndexPair;

/**
 * Finds the list and global index of the entry a search-result item stands for.
 */
public final class IndexResolver
{
    private IndexResolver()
    {
    }

    /**
     * The engine's real indexes of a search-result item; null for other items or when the engine
     * knows none.
     */
    public static IndexPair resolve(Dictionary dictionary, WordItem item)
    {
        if (item == null || !item.isFromSearch() || item.getListIndex() < 0 || item.getIndex() < 0)
        {
            return null;
        }
        IndexPair pair = dictionary.getRealIndexes(item.getListIndex(), item.getIndex());
        return pair != null && pair.listIndex >= 0 && pair.globalIndex >= 0 ? pair : null;
    }
}
