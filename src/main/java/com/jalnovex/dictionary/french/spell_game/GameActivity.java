/*
 * Runs a spelling round. onCreate picks word keys through WordPicker, or restores them from the
 * saved state, and resolves them to dictionary items; showWord and onClick then step through them
 * with the index current. Each check compares the typed text with the word, records it in the
 * statistics store and appends the result to correct. When current reaches the number of words,
 * the play panel is hidden and ResultsFragment takes over, reading words, correct and
 * statisticsStore straight from this activity. The store is opened in onCreate and closed in
 * onDestroy.
 */
package com.jalnovex.dictionary.french.spell_game;

import android.os.Bundle;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnovex.dictionary.french.ExitSpellGameDialog;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.engine.WordPicker;
import com.jalnovex.dictionary.french.evrivo_games.GameDictionaries;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.importer.SpellStatisticsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The spelling game: each word of the round is played as sound, with its translation as a hint,
 * and the player types it. Every answer goes to the spelling statistics; the results page follows
 * the last word.
 */
public class GameActivity extends ActionBarActivity implements View.OnClickListener {
    /**
     * Static, so the language and game type of the latest game can still be read after the
     * activity is gone; both are set again from the intent on every onCreate.
     */
    public static String language;
    public static boolean changedWordsGame;
    SpellStatisticsStore statisticsStore;
    /**
     * The items of the round; keys that have no dictionary item are skipped, so this list can be
     * shorter than wordKeys.
     */
    List words = new ArrayList();
    /**
     * Booleans parallel to words: entry i is the result for word i, so during play its size equals
     * current.
     */
    List correct = new ArrayList();
    private int current;
    private ArrayList<String> wordKeys;
    private EditText answerField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spell_game);
        getSupportActionBar().setTitle(R.string.drawer_spelling_game);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        language = getIntent().getStringExtra("changedLang");
        changedWordsGame = getIntent().getBooleanExtra("game_type", false);
        statisticsStore = new SpellStatisticsStore(this).open();
        // Reusing the saved keys keeps the same words after a rotation instead of picking a new
        // round.
        wordKeys = savedInstanceState != null ? savedInstanceState.getStringArrayList("spell_word_keys") : null;
        if (wordKeys == null) {
            wordKeys = new ArrayList<String>();
            WordPicker picker = new WordPicker(language, this, false);
            // A game of chosen words asks each of them once, at most ten; any other game asks ten
            // words of the game base, or all of a smaller one.
            int count = changedWordsGame ? getIntent().getIntExtra("countquestions", 0) : picker.getEngine() != null ? Math.min(10, picker.getEngine().getWordCount()) : 0;
            ArrayList counts = new ArrayList();
            counts.add(Integer.valueOf(count));
            // Without a word engine nothing is picked and the round is empty, so showWord goes
            // straight to the results.
            List picked = picker.getEngine() != null ? picker.pickWords(this, counts, changedWordsGame) : new ArrayList();
            picker.close();
            // Each picked element is a Pair whose first member is the word key; only that member
            // is kept.
            for (Object pair : picked) {
                wordKeys.add((String) ((Pair) pair).first);
            }
        }
        // Keys are resolved against the game dictionary on every create, including after a
        // restore.
        Dictionary dictionary = GameDictionaries.getDictionary(language);
        for (String key : wordKeys) {
            WordItem item = GameDictionaries.find(dictionary, key, language);
            if (item != null) {
                words.add(item);
            }
        }
        answerField = (EditText) findViewById(R.id.answer_text_field);
        findViewById(R.id.check_button).setOnClickListener(this);
        findViewById(R.id.spell_play_sound).setOnClickListener(this);
        // current and correct are restored after the words are loaded, so showWord resumes at the
        // same word; for example, a saved current of 3 with three booleans shows word 4 of 10.
        if (savedInstanceState != null) {
            current = savedInstanceState.getInt("spell_current");
            boolean[] answers = savedInstanceState.getBooleanArray("spell_correct");
            if (answers != null) {
                for (boolean answer : answers) {
                    correct.add(Boolean.valueOf(answer));
                }
            }
        }
        showWord();
    }

    private void showWord() {
        // Also reached at once for an empty round. replace, not add, means a recreated activity
        // that is already past its last word shows one results page, not two.
        if (current >= words.size()) {
            findViewById(R.id.spell_play_panel).setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_pons_game, new ResultsFragment()).commit();
            return;
        }
        WordItem item = (WordItem) words.get(current);
        ((TextView) findViewById(R.id.question_text_view)).setText(item.getTranslation());
        ((TextView) findViewById(R.id.spell_progress)).setText((current + 1) + "/" + words.size());
        answerField.setText("");
        // The sound plays for each new word; the sound button plays it again.
        LaunchApplication.getInstance().getSession().playSound(item);
    }

    @Override
    public void onClick(View view) {
        // After the round the buttons can still receive clicks, and without this guard
        // words.get(current) would throw.
        if (current >= words.size()) {
            return;
        }
        WordItem item = (WordItem) words.get(current);
        if (view.getId() == R.id.spell_play_sound) {
            LaunchApplication.getInstance().getSession().playSound(item);
            return;
        }
        // Case and surrounding spaces are ignored, so " Chat " matches "chat", but any other
        // character must match exactly.
        boolean right = answerField.getText().toString().trim().equalsIgnoreCase(BrandingConfig.getInstance().getWordText(item).trim());
        statisticsStore.recordAnswer(item, right, false);
        correct.add(Boolean.valueOf(right));
        current++;
        showWord();
    }

    @Override
    public void onBackPressed() {
        // Leaving during the round asks for confirmation through the exit dialog; after the last
        // word the screen closes at once.
        if (current < words.size()) {
            new ExitSpellGameDialog(this).show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button behaves like back, confirmation included.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("spell_word_keys", wordKeys);
        outState.putInt("spell_current", current);
        // The Boolean list is flattened into a primitive array so it can go into the Bundle.
        boolean[] answers = new boolean[correct.size()];
        for (int i = 0; i < answers.length; i++) {
            answers[i] = ((Boolean) correct.get(i)).booleanValue();
        }
        outState.putBooleanArray("spell_correct", answers);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the open in onCreate; ResultsFragment borrows this store, so it cannot be used
        // after this.
        statisticsStore.close();
    }
}
