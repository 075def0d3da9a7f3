/*
 * Holds two navigation stacks. One is a path of integer positions, rebuilt by getPath or
 * extendPath and shortened by popPath. The other is a stack of (WordItem, Parcelable) pairs
 * pushed, peeked and popped at the front; both lists stay null until first set.
 */
package com.jalnovex.dictionary.french;

import android.os.Parcelable;
import android.util.Pair;

import com.evrivo.core.WordItem;

import java.util.LinkedList;

public final class HistoryStack {
    protected LinkedList path;

    protected LinkedList pairs;

    private HistoryStack() {
	}

    final LinkedList popPath()
	{
		// Drops the last position; a null or empty path throws, so callers check hasPath first.
		path.remove(-1 + path.size());
		return path;
	}

    final Pair popPair() {
        // Throws when pairs is empty, and fails while pairs is still null before the first
        // pushPair.
        return (Pair) pairs.removeFirst();
    }

    protected final LinkedList extendPath(LinkedList linkedList, int i)
	{
		// Copies the parent, so later changes to the caller's list do not reach the stored path.
		path = new LinkedList(linkedList);
		path.add(Integer.valueOf(i));
		return path;
	}

    /** The path of an item at the given depth: the first level entries, then its position. */
    final LinkedList getPath(int level, int position)
    {
        // Keeps at most level leading entries and replaces the stored path. With path [2, 5, 1],
        // getPath(1, 7) gives [2, 7].
        LinkedList parent = path == null ? new LinkedList() : new LinkedList(path.subList(0, Math.min(level, path.size())));
        return extendPath(parent, position);
    }

    protected final boolean hasPath()
	{
		boolean flag;

		if (path != null && !path.isEmpty())
			flag = true;

		else
			flag = false;
		return flag;
	}

    protected final Pair peekPair()
	{
		return (Pair) pairs.getFirst();
	}

    protected final void pushPair(WordItem item, Parcelable parcelable)
    {
        if (pairs == null)
            pairs = new LinkedList();
        pairs.addFirst(new Pair(item, parcelable));
    }

    HistoryStack(byte b)
	{
		this();
	}
}
