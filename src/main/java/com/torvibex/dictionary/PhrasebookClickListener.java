/*
 * Click handler that acts only when the phrasebook's navigation has a path: it calls
 * restoreHistory and then setupSearchModes. With an empty path the click does nothing.
 */
package com.torvibex.dictionary;

import android.view.View;

final class PhrasebookClickListener implements View.OnClickListener {
    final WordsFragmentPhrasebook phrasebook;

    PhrasebookClickListener(WordsFragmentPhrasebook phrasebook) {
        this.phrasebook = phrasebook;
    }

    @Override
    public final void onClick(View view) {
        if (phrasebook.navigation.hasPath()) {
            phrasebook.restoreHistory();
            phrasebook.setupSearchModes();
        }
    }
}
