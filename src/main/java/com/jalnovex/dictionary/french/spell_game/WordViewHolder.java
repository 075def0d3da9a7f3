/*
 * Caches a statistics row's four child views in the row's tag, so WordListAdapter can bind rows
 * without repeated findViewById lookups.
 */
package com.jalnovex.dictionary.french.spell_game;

import android.widget.ImageView;
import android.widget.TextView;

final class WordViewHolder {
    TextView wordName;
    TextView accuracy;
    TextView secondaryName;
    ImageView marker;

    private WordViewHolder() {
    }

    WordViewHolder(byte b) {
        this();
    }
}
