/*
 * Lists the game languages of the current product and lets the player pick one, choose all words
 * or only the chosen words, start the game or open the statistics. The click listeners call the
 * static helpers with this activity, and the helpers keep the fields language and changedWordsGame
 * in step with the views. showLanguages rebuilds the list, clears the selection and selects the
 * first available language with a simulated click; it runs at creation and after a game base
 * download. The statistics store opened in onCreate is closed in onDestroy.
 */
package com.jalnovex.dictionary.french.spell_game;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.evrivo_games.GameDictionaries;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.importer.SpellStatisticsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Start page of the spelling game: the game languages of the product (a language whose game base
 * is missing offers its download), all words or only the chosen ones, and the statistics.
 */
public class SpellingGameStartActivity extends ActionBarActivity {
    /**
     * Set while a download error dialog is shown, so that only one is open at a time.
     */
    public static boolean errorDialogShown;
    /**
     * At least this many selected words are needed before the chosen-words option, and the start
     * button in that mode, are enabled.
     */
    final int minWordCount = 1;
    /**
     * languages and languageAvailable are parallel: index i describes the i-th row of the language
     * list.
     */
    List languages = new ArrayList();
    List languageAvailable = new ArrayList();
    String language;
    SpellStatisticsStore statisticsStore;
    RadioGroup gameTypeGroup;
    boolean changedWordsGame;

    /**
     * A disabled start button is dimmed to 30% opacity.
     */
    static void setStartEnabled(SpellingGameStartActivity activity, boolean enabled) {
        View start = activity.findViewById(R.id.start_game);
        start.setEnabled(enabled);
        start.setAlpha(enabled ? 1.0F : 0.3F);
    }

    /**
     * Sets the field and the radio button together, so the mode shown matches the mode the game is
     * started with.
     */
    static void setChangedWordsMode(SpellingGameStartActivity activity, boolean changedWords) {
        activity.changedWordsGame = changedWords;
        activity.gameTypeGroup.check(changedWords ? R.id.changed_words : R.id.all_words);
    }

    /**
     * In all-words mode start is always enabled, in chosen-words mode only with enough selected
     * words; with 0 selected words both that option and its start are disabled. Statistics open
     * only when the language has recorded answers.
     */
    static void selectLanguage(SpellingGameStartActivity activity, String language, View view) {
        activity.language = language;
        // Only marks this row; this method does not clear the highlight of other rows.
        view.setBackgroundColor(Color.parseColor("#B4E7C1"));
        int selected = activity.statisticsStore.countSelectedForLanguage(language);
        setStartEnabled(activity, !activity.changedWordsGame || selected >= activity.minWordCount);
        activity.findViewById(R.id.changed_words).setEnabled(selected >= activity.minWordCount);
        activity.findViewById(R.id.open_statistics).setEnabled(activity.statisticsStore.countForLanguage(language) > 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spell_game_start);
        getSupportActionBar().setTitle(R.string.drawer_spelling_game);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        statisticsStore = new SpellStatisticsStore(this).open();
        gameTypeGroup = (RadioGroup) findViewById(R.id.game_type_group);
        findViewById(R.id.all_words).setOnClickListener(new AllItemsClickListener(this));
        findViewById(R.id.changed_words).setOnClickListener(new MatchingItemsClickListener(this));
        findViewById(R.id.start_game).setOnClickListener(new StartGameClickListener(this));
        findViewById(R.id.open_statistics).setOnClickListener(new OpenStatisticsClickListener(this));
        showLanguages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The counts change after a game or in the statistics.
        View selected = findViewWithLanguage(language);
        if (selected != null) {
            selectLanguage(this, language, selected);
        }
    }

    private View findViewWithLanguage(String code) {
        ViewGroup list = (ViewGroup) findViewById(R.id.spell_languages);
        for (int i = 0; i < languages.size(); i++) {
            // Only an available row counts, so a language still waiting for its download is never
            // selected again.
            if (languages.get(i).equals(code) && ((Boolean) languageAvailable.get(i)).booleanValue()) {
                // The child index equals the list index because showLanguages adds one child per
                // language, in order.
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * One row per game language; the first available one is selected.
     */
    private void showLanguages() {
        CatalogProduct product = LaunchApplication.getCurrentProduct();
        LinearLayout list = (LinearLayout) findViewById(R.id.spell_languages);
        // Clearing the rows, both lists and the selection together keeps them in step when the
        // list is rebuilt after a download.
        list.removeAllViews();
        languages.clear();
        languageAvailable.clear();
        language = null;
        languages.addAll(GameDictionaries.getAvailableWords(product));
        List views = new ArrayList();
        for (Object code : languages) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.spell_language_item, list, false);
            // The row shows the code's language name in the device locale, for example "fr" as
            // "French" on an English device.
            row.setText(new Locale((String) code).getDisplayLanguage());
            boolean ready = GameDictionaries.isGameAvailable(product, CatalogProduct.findGameByName(product, (String) code));
            languageAvailable.add(Boolean.valueOf(ready));
            if (ready) {
                // The listener gets the list of available rows, which is still being filled in
                // this loop.
                row.setOnClickListener(new ItemSelectClickListener(this, (String) code, views));
                views.add(row);
            } else {
                row.setAlpha(0.5F);
                // Unavailable rows are dimmed and open the download dialog instead of selecting
                // the language.
                row.setOnClickListener(new LanguageDialogClickListener(this, CatalogProduct.findGameByName(product, (String) code), (String) code));
            }
            list.addView(row);
        }
        // Start and statistics stay disabled until a language is selected, and stay disabled if no
        // language is available.
        setStartEnabled(this, false);
        findViewById(R.id.open_statistics).setEnabled(false);
        if (!views.isEmpty()) {
            ((View) views.get(0)).performClick();
        }
    }

    public void onGameBaseDownloaded() {
        // Rebuilding makes the downloaded language selectable, and the selection goes back to the
        // first available language.
        showLanguages();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        statisticsStore.close();
    }
}
