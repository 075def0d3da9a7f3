/*
 * Wraps WordsFragmentDictionary.showKeyboard in a Runnable so that the call can be posted and run
 * later.
 */
package com.torvibex.dictionary;

final class ClearSearchRunnable implements Runnable {
    final WordsFragmentDictionary fragment;

    ClearSearchRunnable(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        WordsFragmentDictionary.showKeyboard(this.fragment);
    }
}
