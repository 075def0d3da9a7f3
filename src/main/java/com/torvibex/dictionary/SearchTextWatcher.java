/*
 * Reacts to each edit of the search field unless handleTestMode consumes the text. It can switch
 * the dictionary direction to match the typed text, then updates the header and the clear button.
 * When word of day is allowed and the layout is not a tablet, it also updates the word-of-day
 * view. The clear button marks its own edit with tag 2147483646, and this watcher reads and clears
 * that tag.
 */
package com.torvibex.dictionary;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.Dictionary;

final class SearchTextWatcher implements TextWatcher {
    final WordsFragmentDictionary fragment;

    SearchTextWatcher(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String s = editable.toString();
        if (!WordsFragmentDictionary.handleTestMode(this.fragment, s)) {
            Dictionary dictionary = this.fragment.getDictionary();
            // Trimmed text is used, so an entry of only whitespace never triggers a direction
            // switch.
            if (s.trim().length() > 0 && dictionary.switchDirectionByText(s.trim())) {
                WordsFragmentDictionary.switchDictionary(this.fragment, dictionary.getCurrentIndex());
            }

            // The tag is set by the clear button
            boolean wasClicked = this.fragment.inputField.getTag(2147483646) != null;
            // Clearing the tag at once means only the clear button's own edit is reported as
            // clicked; the next typed character finds null.
            if (wasClicked) {
                this.fragment.inputField.setTag(2147483646, null);
            }

            // The header receives the untrimmed text, along with whether the edit came from the
            // clear button.
            this.fragment.setHeader(s, wasClicked);
            this.fragment.updateClearButton(s);
            if (BrandingConfig.getInstance().isWordOfDayAllowed() && !TabletLayoutHelper.isTablet()) {
                this.fragment.showWordOfDayIfNeeded();
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
