/*
 * Handles the keyboard's Go action in the search field. In HEADWORD mode it runs the query and
 * shows the result; in any other search mode it only hides the keyboard.
 */
package com.torvibex.dictionary;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalnovex.dictionary.french.AppUtils;
import com.evrivo.search.SearchMode;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final WordsFragmentDictionary fragment;

    SearchEditorActionListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        String s = this.fragment.inputField.getText().toString();
        boolean flag = false;
        // Empty text or any other action id returns false, which leaves the editor's default
        // handling in place; for example, Go with empty text is not consumed.
        if (!TextUtils.isEmpty(s) && actionId == EditorInfo.IME_ACTION_GO) {
            flag = true;
            if (this.fragment.currentSearchType == SearchMode.HEADWORD) {
                // The text is passed untrimmed, exactly as typed.
                this.fragment.searchAndShow(s);
            } else {
                AppUtils.hideKeyboard(this.fragment.inputField);
            }
        }

        return flag;
    }
}
