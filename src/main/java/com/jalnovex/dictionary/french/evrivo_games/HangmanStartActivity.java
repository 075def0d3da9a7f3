/*
 * Runs a hangman round on a headword drawn from the session dictionary's current list. onCreate
 * picks the word, builds one key per letter and draws the first state. Each key tap records the
 * letter, counts a miss when the word lacks it, and calls update, which redraws the masked word
 * and the miss count. The field over is set once the word is solved or the misses reach the limit,
 * which stops further taps and keeps the result dialog from opening twice.
 */
package com.jalnovex.dictionary.french.evrivo_games;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.jalnovex.dictionary.french.ExitGameDialog;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.WordGameResultDialog;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;

import java.util.Random;

/**
 * Hangman on a random headword of the current dictionary list: the player guesses letters and has
 * eight misses. The result dialog shows the word and offers it for the favourites.
 */
public class HangmanStartActivity extends ActionBarActivity implements View.OnClickListener {
    private static final int MAX_MISSES = 8;
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private String word;
    /**
     * List index that was current when the round started, handed to the result dialog.
     */
    private int listIndex;
    /**
     * Upper-case letters already chosen, one per tapped key; update matches each word character
     * against it after upper-casing that character.
     */
    private StringBuilder guessed = new StringBuilder();
    private int misses;
    private boolean over;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hangman);
        getSupportActionBar().setTitle(R.string.drawer_hangman);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Dictionary dictionary = LaunchApplication.getInstance().getSession().getDictionary();
        listIndex = dictionary.getCurrentIndex();
        word = pickWord(dictionary);
        // Keys cover A to Z plus any letter of the word outside that range, upper-cased and added
        // once, such as an accented letter, so every letter of the word has a key.
        String letters = LETTERS;
        for (char c : word.toCharArray()) {
            c = Character.toUpperCase(c);
            if (Character.isLetter(c) && letters.indexOf(c) < 0) {
                letters += c;
            }
        }
        GridLayout keyboard = (GridLayout) findViewById(R.id.hangman_letters);
        for (char c : letters.toCharArray()) {
            Button key = new Button(this);
            key.setText(String.valueOf(c));
            key.setOnClickListener(this);
            keyboard.addView(key);
        }
        update();
    }

    /**
     * A random headword of at least three letters and nothing else; after 50 tries any headword.
     */
    private static String pickWord(Dictionary dictionary) {
        Random random = new Random();
        int count = dictionary.getTotalWordCountAt(dictionary.getCurrentIndex());
        String candidate = "";
        // Stops at the first qualifying draw; when none of the 50 draws qualifies, the last draw
        // is kept, and an empty list leaves the empty string.
        for (int i = 0; i < 50 && count > 0; i++) {
            candidate = dictionary.getHeadwordAt(random.nextInt(count));
            if (candidate != null && candidate.length() >= 3 && candidate.matches("\\p{L}+")) {
                break;
            }
        }
        return candidate == null ? "" : candidate;
    }

    private void update() {
        StringBuilder shown = new StringBuilder();
        boolean solved = true;
        for (char c : word.toCharArray()) {
            // Case is ignored for matching, but the shown letter keeps the word's own case.
            boolean known = guessed.indexOf(String.valueOf(Character.toUpperCase(c))) >= 0;
            solved &= known;
            shown.append(known ? c : '_').append(' ');
        }
        ((TextView) findViewById(R.id.hangman_word)).setText(shown.toString().trim());
        ((TextView) findViewById(R.id.hangman_misses)).setText(getString(R.string.hangman_misses, misses, MAX_MISSES));
        // A solved word ends the round won; misses reaching MAX_MISSES end it lost, e.g. on the
        // eighth miss.
        if (!over && (solved || misses >= MAX_MISSES)) {
            over = true;
            new WordGameResultDialog(this, listIndex, word, Boolean.valueOf(solved)).show();
        }
    }

    @Override
    public void onClick(View view) {
        if (over) {
            return;
        }
        String letter = ((Button) view).getText().toString();
        // Disabling the key keeps a letter from being guessed, or counted as a miss, twice.
        view.setEnabled(false);
        guessed.append(letter);
        boolean hit = false;
        for (char c : word.toCharArray()) {
            hit |= letter.equals(String.valueOf(Character.toUpperCase(c)));
        }
        if (!hit) {
            misses++;
        }
        update();
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; the exit dialog decides.
        new ExitGameDialog(this).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through the same exit dialog as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
