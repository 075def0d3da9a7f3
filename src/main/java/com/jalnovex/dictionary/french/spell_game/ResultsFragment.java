/*
 * Builds one row per word of the finished round from GameActivity's words and correct lists,
 * counts right answers for the score and wires each row's favourite and spelling icons to
 * listeners. Favourite choices are gathered in the favorites collection, seeded with the words
 * already in the favourites table. They reach the table only in onDestroyView. The spelling icon
 * reflects the statistics store borrowed from the activity, so onAttach must run before
 * onCreateView.
 */
package com.jalnovex.dictionary.french.spell_game;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.WordItem;
import com.evrivo.core.importer.FavoritesTable;
import com.evrivo.core.importer.SpellStatisticsStore;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Results of a spelling round: each word with its right or wrong mark, and buttons that put it on
 * the favourites or the spelling list. Favourites are written when the page closes.
 */
public class ResultsFragment extends Fragment {
    GameActivity gameActivity;
    /**
     * The words marked as favourite on this page; the listeners change it and onDestroyView writes
     * it back.
     */
    Collection favorites = new ArrayList();
    SpellStatisticsStore statisticsStore;
    View restartButton;
    private FavoritesTable favoritesTable;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        gameActivity = (GameActivity) activity;
        // Borrowed, not opened here; the activity closes it in its own onDestroy.
        statisticsStore = gameActivity.statisticsStore;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.spell_results, container, false);
        // Opened on each view creation and closed in onDestroyView, so the two calls pair up.
        favoritesTable = (FavoritesTable) new FavoritesTable(gameActivity.getApplicationContext()).open();
        LinearLayout list = (LinearLayout) rootView.findViewById(R.id.spell_results_list);
        int right = 0;
        for (int i = 0; i < gameActivity.words.size(); i++) {
            WordItem item = (WordItem) gameActivity.words.get(i);
            // Expects correct to hold an entry for every word, which is true once the round has
            // ended.
            boolean correct = ((Boolean) gameActivity.correct.get(i)).booleanValue();
            right += correct ? 1 : 0;
            View row = inflater.inflate(R.layout.spell_result_item, list, false);
            ((TextView) row.findViewById(R.id.word_name)).setText(BrandingConfig.getInstance().getWordText(item));
            ((ImageView) row.findViewById(R.id.select_marker)).setImageResource(correct ? R.drawable.alphabet_soup_correct_mark : R.drawable.alphabet_soup_incorrect_mark);
            ImageView favoriteIcon = (ImageView) row.findViewById(R.id.icon_favourites);
            // Seeding from the table makes the icon show favourites that were saved earlier.
            if (favoritesTable.contains(item)) {
                favorites.add(item);
            }
            favoriteIcon.setImageResource(favorites.contains(item) ? R.drawable.icn_add_favorites_dis : R.drawable.icn_add_favorites);
            favoriteIcon.setOnClickListener(new FavoriteClickListener(this, item, favoriteIcon));
            ImageView spellingIcon = (ImageView) row.findViewById(R.id.icon_spelling);
            spellingIcon.setImageResource(statisticsStore.isSelected(item) ? R.drawable.spelling_remove : R.drawable.spelling_add);
            spellingIcon.setOnClickListener(new SpellingToggleClickListener(this, item, spellingIcon));
            list.addView(row);
        }
        ((TextView) rootView.findViewById(R.id.spell_results_score)).setText(right + "/" + gameActivity.words.size());
        restartButton = rootView.findViewById(R.id.button_restart_profi);
        restartButton.setOnClickListener(new RestartGameClickListener(this));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (Object word : gameActivity.words) {
            WordItem item = (WordItem) word;
            // Words that are in both or in neither are left alone, so only changes reach the
            // table; a word unmarked here but still stored is removed.
            if (favorites.contains(item) && !favoritesTable.contains(item)) {
                favoritesTable.add(item);
            } else if (!favorites.contains(item) && favoritesTable.contains(item)) {
                favoritesTable.remove(item);
            }
        }
        favoritesTable.close();
    }
}
