/*
 * Plays the hangman game in the simulated app, opened from the navigation drawer through the
 * shared word games helper. press clicks a letter key found by its button label, shown and misses
 * read the word and miss-count views, and shows searches a dialog's view tree for a given text.
 * The winning test reads the hidden word from the game activity by reflection; the losing test
 * enters only letters that do not occur in any word. Both then check the result dialog.
 */
package com.jalnovex.dictionary.french.evrivo_games;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.FreshApp;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.pons_games.WordGamesTest;
import com.torvibex.dictionary.LaunchApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class HangmanTest {
    @After
    public void forgetMediaWatcher() {
        FreshApp.forgetMediaWatcher();
    }

    /**
     * Scans the key container's children in order and clicks the first button whose label equals
     * the letter exactly; a child that is not a Button would throw here.
     */
    static void press(Activity hangman, String letter) {
        ViewGroup keys = (ViewGroup) hangman.findViewById(R.id.hangman_letters);
        for (int i = 0; i < keys.getChildCount(); i++) {
            if (((Button) keys.getChildAt(i)).getText().toString().equals(letter)) {
                keys.getChildAt(i).performClick();
                return;
            }
        }
        // Reached only when no key carries that label, such as a letter the keyboard does not
        // offer.
        fail("no key " + letter);
    }

    /**
     * Depth-first search that tests the view itself before its children and returns true on the
     * first exact match.
     */
    static boolean shows(android.view.View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    static String shown(Activity hangman) {
        return ((TextView) hangman.findViewById(R.id.hangman_word)).getText().toString();
    }

    static String misses(Activity hangman) {
        return ((TextView) hangman.findViewById(R.id.hangman_misses)).getText().toString();
    }

    /** A round on a headword of the dictionary: a miss is counted, the word's letters win it. */
    @Test
    public void guessingTheLettersWinsTheRound() throws Exception {
        Activity hangman = WordGamesTest.openFromDrawer(AnalyticsEvent.HANGMAN);
        // The screen shows only blanks, so the hidden word is read from the activity's private
        // field, which must keep this exact name.
        java.lang.reflect.Field field = HangmanStartActivity.class.getDeclaredField("word");
        field.setAccessible(true);
        String word = (String) field.get(hangman);
        // The word must come from the session's current dictionary.
        assertNotNull(GameDictionaries.find(LaunchApplication.getInstance().getSession().getDictionary(), word, null));
        // For a word such as "chat", each letter becomes "_ ", giving "_ _ _ _ " and, after trim,
        // "_ _ _ _".
        assertEquals(word.replaceAll(".", "_ ").trim(), shown(hangman));

        // Q is one of the letters said below to appear in no headword, so it is always a miss.
        press(hangman, "Q");
        assertEquals("Misses: 1 of 8", misses(hangman));
        // Every letter is pressed, repeats included, in upper case to match the key labels.
        for (char letter : word.toUpperCase().toCharArray()) {
            press(hangman, String.valueOf(letter));
        }
        // "chat" becomes "c h a t": each letter followed by a space, then trimmed.
        assertEquals(word.replaceAll("(.)", "$1 ").trim(), shown(hangman));
        // The count stays at 1, so none of the word's own letters, repeated ones included, count
        // as a miss.
        assertEquals("Misses: 1 of 8", misses(hangman));
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(word, ((TextView) result.findViewById(R.id.answer)).getText().toString());
        assertTrue(shows(result.getWindow().getDecorView(), hangman.getString(R.string.congratulations)));
    }

    /** Eight misses lose the round: the result shows the word, and further keys do nothing. */
    @Test
    public void eightMissesLoseTheRound() throws Exception {
        Activity hangman = WordGamesTest.openFromDrawer(AnalyticsEvent.HANGMAN);
        // Kept to show that the blanks never change while all eight presses miss.
        String hidden = shown(hangman);
        // No headword of the sample dictionary has any of these letters.
        for (String letter : new String[] {"Q", "X", "Z", "W", "K", "Y", "F", "G"}) {
            press(hangman, letter);
        }
        // Eight misses are the limit shown in "of 8"; the eighth ends the round.
        assertEquals("Misses: 8 of 8", misses(hangman));
        Dialog result = ShadowDialog.getLatestDialog();
        String word = ((TextView) result.findViewById(R.id.answer)).getText().toString();
        // The blank pattern shown during the round has as many blanks as the word in the result
        // has letters.
        assertEquals(word.replaceAll(".", "_ ").trim(), hidden);
        assertTrue(shows(result.getWindow().getDecorView(), hangman.getString(R.string.game_lost)));
        // A key that would match the word, pressed after the loss, leaves the display unchanged.
        press(hangman, word.substring(0, 1).toUpperCase());
        assertEquals(hidden, shown(hangman));
    }
}
