/*
 * Connects a direction switcher to the words fragment. It supplies the fragment's dictionary and
 * forwards touch events to the fragment's word list view. On a direction switch, it flips the
 * dictionary's direction, selects a matching word list, switches the fragment to that list and
 * applies the trimmed input text as the header.
 */
package com.torvibex.dictionary;

import android.view.MotionEvent;
import android.widget.ListView;

import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DirectionSwitchListener;

final class ListTouchCallback implements DirectionSwitchListener {
    final WordsFragmentDictionary fragment;

    final ListView list;

    ListTouchCallback(WordsFragmentDictionary fragment, ListView list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public final Dictionary getDictionary() {
        return this.fragment.getDictionary();
    }

    @Override
    public final void dispatchListTouch(MotionEvent motionEvent) {
        this.fragment.wordList.getListView().dispatchTouchEvent(motionEvent);
    }

    @Override
    public final void onSwitchDirection() {
        boolean flag = false;
        Dictionary dictionary = this.fragment.getDictionary();
        dictionary.switchCurrentDirectionFlag();
        // A negative result means no matching list was found, and the dictionary's current index
        // is then kept.
        int i = CoreUtils.findMatchingWordList(dictionary, dictionary.getCurrentIndex(), null);
        if (i >= 0) {
            dictionary.selectListIndex(i);
        }

        if (WordsFragmentDictionary.switchDictionary(this.fragment, dictionary.getCurrentIndex())) {
            flag = true;
        }

        // The header is reset only when switchDictionary returns true, and it uses the trimmed
        // text of the input field.
        if (flag) {
            this.fragment.setHeader((CharSequence) this.fragment.inputField.getText().toString().trim());
        }
    }
}
