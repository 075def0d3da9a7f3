/*
 * Handles a long press in the statistics list: it opens the pressed word's dictionary entry, or
 * shows a short absence toast when the word cannot be resolved in the current language's game
 * dictionary.
 */
package com.jalnovex.dictionary.french.spell_game;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.evrivo_games.GameDictionaries;
import com.evrivo.core.LanguageInfo;
import com.evrivo.core.WordItem;

final class ItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final StatisticsActivity activity;

    ItemLongClickListener(StatisticsActivity statisticsactivity) {
        activity = statisticsactivity;
    }

    public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
        WordItem worditem = activity.getWordItem(i, false);
        // Any of three cases leads to the toast: no word item, a negative index, or no match from
        // findWord for the language id looked up from the ISO code.
        if(worditem == null || worditem.getIndex() < 0 || GameDictionaries.findWord(worditem, LanguageInfo.fromIsoCode(activity.language).id) == null) {
            Toast.makeText(activity, R.string.absence_word, 0).show();
        } else {
            StatisticsActivity.openWord(activity, activity, worditem);
            activity.adapter.notifyDataSetChanged();
        }
        // Returning true consumes the long press, so the list does not also deliver a normal item
        // click.
        return true;
    }
}
