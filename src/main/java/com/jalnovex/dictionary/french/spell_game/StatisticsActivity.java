/*
 * Shows the spelling statistics of the language named by the intent extra "changedLang" in a list
 * backed by WordListAdapter, which is only created when that language has recorded answers. The
 * listeners and ToggleAllTask call back into the package-level members. getSortOrder reads the
 * radio group, getWordItem resolves a row to its dictionary item and setAllSelected updates the
 * menu title. The statistics store and the favourites table are opened in onCreate and both closed
 * in onDestroy.
 */
package com.jalnovex.dictionary.french.spell_game;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.jalnovex.dictionary.french.ClearStatisticsDialog;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.evrivo_games.GameDictionaries;
import com.torvibex.ActionBarActivity;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.importer.FavoritesTable;
import com.evrivo.core.importer.SortOrder;
import com.evrivo.core.importer.SpellStatisticsStore;

/**
 * Spelling statistics of one language: accuracy per word, sorted by word or by accuracy. A tap
 * puts a word on the spelling list or takes it off, a long press opens it in the dictionary.
 */
public class StatisticsActivity extends ActionBarActivity {
    WordListAdapter adapter;
    String language;
    SpellStatisticsStore statisticsStore;
    private FavoritesTable favoritesTable;
    private MenuItem toggleAllItem;

    /**
     * Does nothing before the menu exists; otherwise the title offers clearing when all words are
     * selected and selecting all in every other case.
     */
    static void setAllSelected(StatisticsActivity activity, boolean allSelected) {
        if (activity.toggleAllItem != null) {
            activity.toggleAllItem.setTitle(allSelected ? R.string.flashcard_ab_clear_selection : R.string.flashcard_ab_select_all);
        }
    }

    /**
     * The statistics argument is not used; the word opens in the dictionary through CoreUtils.
     */
    static void openWord(Activity activity, StatisticsActivity statistics, WordItem item) {
        CoreUtils.openWord(activity, item);
    }

    /**
     * Any checked button other than the accuracy one, or none checked, gives sorting by name.
     */
    int getSortOrder() {
        return ((RadioGroup) findViewById(R.id.sort_group)).getCheckedRadioButtonId() == R.id.sort_by_accuracy ? SortOrder.BY_ACCURACY : SortOrder.BY_NAME;
    }

    /**
     * The dictionary item of the row's word; null when the game dictionary lacks it.
     */
    WordItem getWordItem(int position, boolean fullResolve) {
        WordStat stat = (WordStat) adapter.getItem(position);
        Dictionary dictionary = GameDictionaries.getDictionary(language);
        // The row's stored word text is looked up again in the game dictionary on each call; with
        // no dictionary for the language the result is null.
        return dictionary == null ? null : dictionary.getWordItemByTextFull(stat.word, -1, fullResolve, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spell_statistics);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        language = getIntent().getStringExtra("changedLang");
        statisticsStore = new SpellStatisticsStore(this).open();
        favoritesTable = (FavoritesTable) new FavoritesTable(getApplicationContext()).open();
        ListView list = (ListView) findViewById(R.id.spell_statistics_list);
        // With no recorded answers the adapter stays null, and onOptionsItemSelected then ignores
        // select-all and clearing.
        if (statisticsStore.countForLanguage(language) > 0) {
            adapter = new WordListAdapter(this, statisticsStore, favoritesTable, language, getSortOrder());
            list.setAdapter(adapter);
        }
        list.setOnItemClickListener(new ItemToggleClickListener(this));
        list.setOnItemLongClickListener(new ItemLongClickListener(this));
        ((RadioGroup) findViewById(R.id.sort_group)).setOnCheckedChangeListener(new FilterChangeListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.spell_statistics, menu);
        toggleAllItem = menu.findItem(R.id.action_select_all);
        // The menu title is set from the store each time the menu is built.
        setAllSelected(this, statisticsStore.allSelectedForLanguage(language));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // Without an adapter there is nothing to toggle or clear, so these actions fall through to
        // the default handling.
        if (adapter == null) {
            return super.onOptionsItemSelected(item);
        }
        if (id == R.id.action_select_all) {
            new ToggleAllTask(this).execute();
            return true;
        }
        if (id == R.id.action_clear_statistics) {
            new ClearStatisticsDialog(this, (ListView) findViewById(R.id.spell_statistics_list), language).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        statisticsStore.close();
        favoritesTable.close();
    }
}
