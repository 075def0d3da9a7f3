/*
 * Backs the statistics list with WordStat rows loaded for one language from the spelling
 * statistics store and sorted by WordComparator. Each row shows the word, its accuracy percentage
 * coloured by score, a marker when selected and an optional lower-cased secondary text. When a
 * favorites table is given, favorite words are also highlighted. Row views are recycled through
 * WordViewHolder tags, and word details come from StatisticsActivity.getWordItem at the same
 * position as getItem.
 */
package com.jalnovex.dictionary.french.spell_game;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.flashcard.ScoreColors;
import com.evrivo.core.WordItem;
import com.evrivo.core.importer.FavoritesTable;
import com.evrivo.core.importer.SpellStatisticsStore;
import com.evrivo.core.importer.WordFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class WordListAdapter extends ArrayAdapter {
    /**
     * These fields are static, so every adapter instance shares the activity and language of the
     * most recently constructed one; sortBy and bindView read them.
     */
    private static StatisticsActivity statisticsActivity;
    private static String language;
    private LayoutInflater inflater;
    private FavoritesTable filter;

    private WordListAdapter(StatisticsActivity statisticsactivity, FavoritesTable favoritestable, String language, Cursor cursor, WordComparator worddcomparator) {
        super(statisticsactivity, R.layout.spell_game_settings_worditem, loadSorted(cursor, worddcomparator));
        WordListAdapter.statisticsActivity = statisticsactivity;
        inflater = (LayoutInflater)statisticsActivity.getSystemService("layout_inflater");
        filter = favoritestable;
        WordListAdapter.language = language;
    }

    WordListAdapter(StatisticsActivity statisticsactivity, SpellStatisticsStore spellstatisticsstore, FavoritesTable favoritestable, String s, int i) {
        // Rows are queried with a selection such as language="fr" for s = fr. The sort order i
        // becomes the WordComparator used for the initial sort.
        this(statisticsactivity, favoritestable, s, spellstatisticsstore.query((new StringBuilder("language=\"")).append(s).append("\"").toString(), 0), new WordComparator(i, s));
    }

    /**
     * Reads the cursor from its first row into WordStat items through rowToItem, closes it, then
     * sorts the list once. The cursor is consumed here.
     */
    private static ArrayList loadSorted(Cursor cursor, Comparator comparator) {
        ArrayList arraylist = new ArrayList();
        cursor.moveToFirst();
        do
            arraylist.add(SpellStatisticsStore.rowToItem(cursor));
        while(cursor.moveToNext());
        cursor.close();
        Collections.sort(arraylist, comparator);
        return arraylist;
    }

    private void bindView(View view, Context context, int i) {
        WordStat wordstat = (WordStat)getItem(i);
        WordViewHolder wordviewholder = (WordViewHolder)view.getTag();
        wordviewholder.wordName.setText(WordFormatter.toDisplayText(wordstat.word));
        // An accuracy of 25 is shown as "25%".
        wordviewholder.accuracy.setText(String.format("%d%%", new Object[] {
            Byte.valueOf(wordstat.accuracy)
        }));
        wordviewholder.accuracy.setTextColor(ScoreColors.getScoreColor(context, wordstat.accuracy));
        View texview = wordviewholder.marker;
        byte byte0;
        // Visibility 0 is VISIBLE and 4 is INVISIBLE, so an unselected row still keeps the
        // marker's space.
        if(wordstat.selected)
            byte0 = 0;
        else
            byte0 = 4;
        texview.setVisibility(byte0);
        WordItem worditem = statisticsActivity.getWordItem(i, false);
        texview = wordviewholder.secondaryName;
        byte byte1;
        // 8 is GONE, so rows without secondary text collapse that line.
        if(worditem.getSecondaryText() == null)
            byte1 = 8;
        else
            byte1 = 0;
        texview.setVisibility(byte1);
        if(worditem.getSecondaryText() != null)
            wordviewholder.secondaryName.setText(worditem.getSecondaryText().toLowerCase());
        // Favorites get the active list colour and other rows get transparent, so a recycled view
        // loses any earlier highlight.
        if(filter != null)
            view.setBackgroundColor(statisticsActivity.getResources().getColor(filter.contains(worditem) ? R.color.list_item_active : android.R.color.transparent));
    }

    /**
     * Re-sorts the current items in place, using the shared static language.
     */
    public final void sortBy(int i) {
        sort(new WordComparator(i, language));
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        // Only a fresh view is inflated and given a holder; a recycled view already carries its
        // holder tag and is just rebound.
        if(view == null) {
            view = inflater.inflate(R.layout.spell_game_settings_worditem, viewgroup, false);
            WordViewHolder wordviewholder = new WordViewHolder((byte)0);
            wordviewholder.wordName = (TextView)view.findViewById(R.id.word_name);
            wordviewholder.accuracy = (TextView)view.findViewById(R.id.word_accuracy);
            wordviewholder.secondaryName = (TextView)view.findViewById(R.id.word_name_secondary);
            wordviewholder.marker = (ImageView)view.findViewById(R.id.select_marker);
            view.setTag(wordviewholder);
            bindView(view, statisticsActivity, i);
        } else {
            bindView(view, statisticsActivity, i);
        }
        return view;
    }
}
