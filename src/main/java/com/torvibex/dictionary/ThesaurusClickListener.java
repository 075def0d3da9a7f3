/*
 * Click handler that acts only when the thesaurus navigation has a path: it calls
 * setupMethodPicker and then updateMethodIcon. With an empty path it does nothing.
 */
package com.torvibex.dictionary;

import android.view.View;

final class ThesaurusClickListener implements View.OnClickListener {
    final WordsFragmentThesaurus thesaurus;

    ThesaurusClickListener(WordsFragmentThesaurus thesaurus) {
        this.thesaurus = thesaurus;
    }

    @Override
    public final void onClick(View view) {
        if (thesaurus.navigation.hasPath()) {
            thesaurus.setupMethodPicker();
            thesaurus.updateMethodIcon();
        }
    }
}
