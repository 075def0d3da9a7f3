/*
 * Per-tab navigation record for a hierarchical word list. path holds one Integer index per level
 * entered, queue holds word items paired with saved list states, newest first, and savedState
 * keeps the list state while the tab is not selected. pushPath and enqueue add a level; rewind
 * removes one from each.
 */
package com.torvibex.dictionary;

import android.os.Parcelable;
import android.util.Pair;

import com.evrivo.core.WordItem;
import com.evrivo.core.list.WordList;
import com.evrivo.core.adapter.WordListAdapter;

import java.util.Arrays;
import java.util.LinkedList;

public final class NavigationState {
    public boolean dirty;
    private LinkedList path;
    public final WordList wordList;
    public WordListAdapter source;
    /**
     * addFirst and removeFirst make the front the most recent entry, so the queue acts as a stack.
     */
    public LinkedList<Pair<WordItem, Parcelable>> queue;
    Parcelable savedState;

    public NavigationState(WordList wordList, WordListAdapter source) {
        this.wordList = wordList;
        this.source = source;
        this.path = new LinkedList();
        this.queue = new LinkedList<Pair<WordItem, Parcelable>>();
    }

    public final LinkedList setPath(LinkedList linkedList) {
        this.path = linkedList;
        // The given list itself is stored, not a copy, so later changes through either reference
        // affect both.
        return linkedList;
    }

    public final LinkedList pushPath(LinkedList linkedList, int i) {
        // The path is copied before appending, so the caller's list stays unchanged. For example,
        // pushing 4 onto [2, 0] gives [2, 0, 4].
        this.path = new LinkedList(linkedList);
        this.path.add(Integer.valueOf(i));
        return this.path;
    }

    public final void enqueue(WordItem wordItem, Parcelable parcelable) {
        this.queue.addFirst(new Pair<WordItem, Parcelable>(wordItem, parcelable));
    }

    public final boolean hasPath() {
        return !this.path.isEmpty();
    }

    public final LinkedList popPath() {
        // Drops the deepest index. On an empty path, remove(-1) throws IndexOutOfBoundsException.
        this.path.remove(this.path.size() - 1);
        return this.path;
    }

    public final LinkedList getPath() {
        return this.path;
    }

    public final Pair<WordItem, Parcelable> dequeue() {
        // removeFirst throws NoSuchElementException when the queue is empty.
        return this.queue.removeFirst();
    }

    public final void rewind() {
        // Undoes one level in both structures, so it needs at least one entry in each.
        dequeue();
        popPath();
    }

    public final void clear() {
        this.path.clear();
        this.queue.clear();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder(super.toString());
        stringBuilder.append(" path:");
        stringBuilder.append(Arrays.toString(this.path.toArray()));
        stringBuilder.append(" queue.size: ");
        stringBuilder.append(this.queue.size());
        stringBuilder.append(" list: ");
        stringBuilder.append(this.wordList);
        return stringBuilder.toString();
    }
}
