/*
 * Builds the word-game hub: the five game titles go into a list wired to GameItemClickListener,
 * three option views stand for the sample types 0 to 2, and a button is wired to
 * BackClickListener. onCreate first reads the current product's languages and id and sets the
 * shared stateProduct flag from the license checks. It then restores the last chosen option by
 * clicking its view, which runs that option's OptionClickListener as if the user had tapped it.
 */
package com.jalnovex.dictionary.french.pons_games.game_settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.pons_games.alphabet_soup.AlphabetSoupFragment;
import com.jalnovex.dictionary.french.pons_games.memory.MemoryFragment;
import com.jalnovex.dictionary.french.pons_games.profitest.ProfitestFragment;
import com.jalnovex.dictionary.french.pons_games.snake.SnakeFragment;
import com.jalnovex.dictionary.french.pons_games.wordcombination.WordcombinatorFragment;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The word-game hub: the list of the five games, the direction of the questions (sample type) and
 * the way to the vocabulary picker.
 */
public class SettingsGamesActivity extends ActionBarActivity {
    /**
     * True while the product is not unlocked; the games then offer only unlocked vocabulary.
     */
    public static Boolean stateProduct = Boolean.TRUE;
    /**
     * One class per list position, in the order of the game titles.
     */
    final Class[] gameClasses = {MemoryFragment.class, WordcombinatorFragment.class, SnakeFragment.class, AlphabetSoupFragment.class, ProfitestFragment.class};
    /**
     * Preference key under which the chosen sample type is kept as a string, read back with "0" as
     * default.
     */
    final String selectedOptionKey = "typeofsample";
    boolean clickInProgress;
    String langFrom;
    String langTo;
    String settingsKey;
    /**
     * The position of a view in this list is the sample type it stands for and the index its
     * OptionClickListener receives.
     */
    List optionViews = new ArrayList();
    String productSession;
    String productOdApiMode;
    int selectedOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_games);
        getSupportActionBar().setTitle(R.string.drawer_games);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        langFrom = LaunchApplication.getCurrentProduct().langFrom;
        langTo = LaunchApplication.getCurrentProduct().langTo;
        settingsKey = LaunchApplication.getCurrentProduct().id;
        // The flag is true only when the app has neither a full nor a promo license, and it is
        // recomputed each time the hub is created.
        stateProduct = Boolean.valueOf(!LaunchApplication.isFullLicense() && !LaunchApplication.isPromoLicense());

        // The title order must match gameClasses, since both are looked up by the same list
        // position.
        ArrayList names = new ArrayList();
        names.add(getString(R.string.memory));
        names.add(getString(R.string.word_combinator));
        names.add(getString(R.string.snake));
        names.add(getString(R.string.alphabet_soup));
        names.add(getString(R.string.profi_test));
        ListView list = (ListView) findViewById(R.id.settings_games_list);
        list.setAdapter(new GameChangeAdapter(this, names));
        list.setOnItemClickListener(new GameItemClickListener(this));

        // The options are the sample types 0, 1 and 2 that GameActivity reads as typeofsample.
        optionViews.add(findViewById(R.id.settings_option_word));
        optionViews.add(findViewById(R.id.settings_option_mixed));
        optionViews.add(findViewById(R.id.settings_option_translation));
        // Each option listener gets the activity and its own index, so a tap can report which
        // sample type was picked.
        for (int i = 0; i < optionViews.size(); i++) {
            ((View) optionViews.get(i)).setOnClickListener(new OptionClickListener(this, i));
        }
        findViewById(R.id.settings_change_own_vocabulary).setOnClickListener(new BackClickListener(this));
        // The stored value is used directly as an index into optionViews, so it must be "0", "1"
        // or "2".
        int saved = Integer.parseInt(getPreferences(0).getString(selectedOptionKey, "0"));
        ((View) optionViews.get(saved)).performClick();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow simply closes the hub.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
