/*
 * Keeps two parallel lists, words and saved list states, that are pushed and popped together so
 * that index i in each belongs to the same entry.
 */
package com.torvibex.dictionary;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

final class NavigationStack {
    private List words;
    private List states;

    NavigationStack(int initialSize) {
        this.words = new ArrayList(initialSize);
        this.states = new ArrayList(initialSize);
    }

    final int size() {
        return this.words.size();
    }

    final void push(String text, Parcelable position) {
        this.words.add(text);
        this.states.add(position);
    }

    final boolean isEmpty() {
        return size() <= 0;
    }

    final void clear() {
        this.words.clear();
        this.states.clear();
    }

    /**
     * Returns the live lists, not copies; changing only one of them breaks the pairing.
     */
    final List getWords() {
        return words;
    }

    final List getStates() {
        return states;
    }

    /**
     * Removes the top pair and returns its state, which may itself be null. An empty stack also
     * returns null. With words [a, b], pop drops b and returns b's state.
     */
    final Parcelable pop() {
        int size = this.size();
        Parcelable parcelable;
        if (size > 0) {
            this.words.remove(size - 1);
            parcelable = (Parcelable)this.states.remove(size - 1);
            return parcelable;
        }
        parcelable = null;
        return parcelable;
    }
}
