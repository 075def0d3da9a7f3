/*
 * Robolectric tests of the spelling game, from the start screen through rounds to the statistics
 * and the article screen. The French base is either copied from test resources to the file its
 * download would leave, or served over HTTP on the loopback address and downloaded through the
 * app. WORDS maps each prompt to the answer to type, which lets a test answer right or wrong on
 * purpose and then check the score, the per-word accuracy and the spelling list. The base file is
 * deleted after each test, so each test starts without it.
 */
package com.jalnovex.dictionary.french.spell_game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.DownloadJobTest;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.FreshApp;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.StartApp;
import com.jalnovex.dictionary.french.StorageVolume;
import com.jalnovex.dictionary.french.StorageVolumes;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.pons_games.WordGamesTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class SpellingGameTest {
    /**
     * Deleting the base file makes a later test start without the base unless it copies or
     * downloads it again.
     */
    @After
    public void forget() {
        spellingBaseFile().delete();
        DownloadManager.clearFailedCache();
        FreshApp.forgetMediaWatcher();
    }

    /** The French spelling base (the catalog's game_1), as its download leaves it in storage. */
    static void downloadSpellingBase() throws Exception {
        // The parent directories are created first, and REPLACE_EXISTING lets the copy overwrite a
        // file left by an earlier copy. The source is read from the test classpath.
        File file = spellingBaseFile();
        file.getParentFile().mkdirs();
        Files.copy(SpellingGameTest.class.getResourceAsStream("/spelling/FrSp_1.sdc"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        DownloadManager.clearFailedCache();
    }

    /**
     * Resolves catalog product "1001", its game named "fr", and that game's base file on the first
     * volume listed. The copy, the download wait and the cleanup all use this path, so they refer
     * to the same file.
     */
    static File spellingBaseFile() {
        CatalogProduct product = ProductCatalog.getInstance().findProduct("1001");
        return DownloadManager.getBaseFile(CatalogProduct.findGameByName(product, "fr"), (StorageVolume) StorageVolumes.getVolumesWithInternal().get(0));
    }

    /** The spelling base's words by the translations that a round asks. */
    static final Map<String, String> WORDS = new HashMap<String, String>();
    static {
        WORDS.put("to go", "aller"); WORDS.put("friend", "ami"); WORDS.put("to have", "avoir");
        WORDS.put("cat", "chat"); WORDS.put("dog", "chien"); WORDS.put("house", "maison");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A round of all words asks the base's six words by their translations and plays each, again on
     * Listen; it checks what is typed, shows and records the results, and the next round of all
     * words, picked by the recorded weights, again asks six; the statistics give each
     * word's accuracy, sort by it, put a word on the spelling list, whose round asks only it, and are
     * cleared on request.
     */
    @Test
    public void aRoundIsCheckedRecordedAndShownInTheStatistics() throws Exception {
        downloadSpellingBase();
        Activity start = WordGamesTest.openFromDrawer(AnalyticsEvent.SPELLING_GAME);
        TextView french = (TextView) ((ViewGroup) start.findViewById(R.id.spell_languages)).getChildAt(0);
        assertEquals("French", french.getText().toString());
        // With the base in place the round can start, but the changed-words button stays disabled
        // because no word is on the spelling list yet.
        assertTrue(start.findViewById(R.id.start_game).isEnabled());
        assertFalse(start.findViewById(R.id.changed_words).isEnabled());

        start.findViewById(R.id.start_game).performClick();
        Activity game = StartApp.follow(start);
        Map<String, String> words = WORDS;
        // The first prompt's word is the one answered wrong, and the statistics later rank it
        // lowest.
        String missed = words.get(text(game, R.id.question_text_view));
        for (int i = 1; i <= 6; i++) {
            // Progress reads i/6 while the round runs, and the word's recording plays when it is
            // asked and again on Listen.
            assertEquals(i + "/6", text(game, R.id.spell_progress));
            String asked = words.get(text(game, R.id.question_text_view));
            assertEquals(DownloadJobTest.recording(asked), DownloadJobTest.played(game));
            game.findViewById(R.id.spell_play_sound).performClick();
            assertEquals(DownloadJobTest.recording(asked), DownloadJobTest.played(game));
            ((EditText) game.findViewById(R.id.answer_text_field)).setText(i == 1 ? asked + "e" : asked.toUpperCase());
            game.findViewById(R.id.check_button).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals("5/6", text(game, R.id.spell_results_score));
        // A second round of all words again starts at 1/6.
        start.findViewById(R.id.start_game).performClick();
        assertEquals("1/6", text(StartApp.follow(start), R.id.spell_progress));

        start.findViewById(R.id.open_statistics).performClick();
        Activity statistics = StartApp.follow(start);
        ListView list = (ListView) statistics.findViewById(R.id.spell_statistics_list);
        assertEquals(6, list.getAdapter().getCount());
        // In the default order, "aller" comes first.
        assertEquals("aller", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.word_name)).getText().toString());
        ((RadioButton) statistics.findViewById(R.id.sort_by_accuracy)).setChecked(true);
        View worst = list.getAdapter().getView(0, null, list);
        assertEquals(missed, ((TextView) worst.findViewById(R.id.word_name)).getText().toString());
        assertEquals("0%", ((TextView) worst.findViewById(R.id.word_accuracy)).getText().toString());
        list.performItemClick(worst, 0, 0);

        // Tapping French enables the changed-words button. A round of changed words then asks only
        // the missed word, so its progress reads 1/1.
        french.performClick();
        assertTrue(start.findViewById(R.id.changed_words).isEnabled());
        start.findViewById(R.id.changed_words).performClick();
        start.findViewById(R.id.start_game).performClick();
        game = StartApp.follow(start);
        assertEquals("1/1", text(game, R.id.spell_progress));
        assertEquals(missed, words.get(text(game, R.id.question_text_view)));

        // Clearing goes through the menu item and its confirmation dialog. Afterwards the list has
        // no adapter or an empty one.
        shadowOf(statistics).clickMenuItem(R.id.action_clear_statistics);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(list.getAdapter() == null || list.getAdapter().getCount() == 0);
    }

    /**
     * The article of a word played in a round puts it on the spelling list, keeping its score: the
     * article then offers to remove it, the statistics mark it, and a round of the changed words
     * asks only it.
     */
    @Test
    public void theArticleAddsItsWordToTheSpellingList() throws Exception {
        downloadSpellingBase();
        // The demo's word list supplies the article later, and the start screen is built directly
        // instead of through the drawer.
        Activity words = WordGamesTest.demo();
        Activity start = Robolectric.buildActivity(SpellingGameStartActivity.class).setup().get();
        View french = ((ViewGroup) start.findViewById(R.id.spell_languages)).getChildAt(0);
        french.performClick();
        start.findViewById(R.id.start_game).performClick();
        Activity game = StartApp.follow(start);
        // Every word is answered right, so each word's accuracy is 100%.
        for (int i = 0; i < 6; i++) {
            ((EditText) game.findViewById(R.id.answer_text_field)).setText(WORDS.get(text(game, R.id.question_text_view)));
            game.findViewById(R.id.check_button).performClick();
            ShadowLooper.idleMainLooper();
        }

        ListView list = (ListView) words.findViewById(R.id.list);
        // The row at position 4 opens the article whose word the later checks find as "chat",
        // asked as "cat".
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        Activity article = StartApp.follow(words);
        // Before the tap the button offers to add the word. Afterwards the button that removes it
        // is shown.
        assertEquals(article.getString(R.string.menu_spelling_add), ((TextView) article.findViewById(R.id.spelling_add)).getText().toString());
        article.findViewById(R.id.spelling_add).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(article.findViewById(R.id.spelling_del).isShown());

        start.findViewById(R.id.open_statistics).performClick();
        ListView statistics = (ListView) StartApp.follow(start).findViewById(R.id.spell_statistics_list);
        // In the statistics, row 3 is "chat". It keeps the 100% from the round and shows the
        // marker of a listed word.
        View chat = statistics.getAdapter().getView(3, null, statistics);
        assertEquals("chat", ((TextView) chat.findViewById(R.id.word_name)).getText().toString());
        assertEquals("100%", ((TextView) chat.findViewById(R.id.word_accuracy)).getText().toString());
        assertTrue(chat.findViewById(R.id.select_marker).getVisibility() == View.VISIBLE);

        // A round of changed words now asks only "cat", so its progress reads 1/1.
        french.performClick();
        start.findViewById(R.id.changed_words).performClick();
        start.findViewById(R.id.start_game).performClick();
        game = StartApp.follow(start);
        assertEquals("1/1", text(game, R.id.spell_progress));
        assertEquals("cat", text(game, R.id.question_text_view));
    }

    /**
     * Without its base the drawer still leads to the game, whose language offers the download; once
     * the base is served and downloaded, the language is chosen and a round starts, with no restart.
     */
    @Test
    public void theGameDownloadsItsMissingBaseAndPlays() throws Exception {
        // A local HTTP server on the loopback address, port 8080, answers the base's path with
        // status 200, the file's exact length and its bytes.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 0);
        byte[] base = Files.readAllBytes(Paths.get("src/test/resources/spelling/FrSp_1.sdc"));
        server.createContext("/bases/FrSp_1.sdc", exchange -> {
            exchange.sendResponseHeaders(200, base.length);
            exchange.getResponseBody().write(base);
            exchange.close();
        });
        server.start();
        try {
            Activity start = WordGamesTest.openFromDrawer(AnalyticsEvent.SPELLING_GAME);
            TextView french = (TextView) ((ViewGroup) start.findViewById(R.id.spell_languages)).getChildAt(0);
            assertEquals("French", french.getText().toString());
            // Without the base on disk the language is still listed, but a round cannot start.
            assertFalse(start.findViewById(R.id.start_game).isEnabled());
            french.performClick();
            // Tapping the language opens the download dialog, and its button starts the download.
            ShadowDialog.getLatestDialog().findViewById(R.id.go_to_download).performClick();
            // A small base is there before the screen hears that its download started.
            for (int i = 0; i < 100 && !spellingBaseFile().isFile(); i++) {
                Thread.sleep(50);
            }
            // Polls for up to about five seconds, idling the main looper each time so results
            // posted from the download reach the screen and enable the start button.
            Thread.sleep(100);
            for (int i = 0; i < 100 && !start.findViewById(R.id.start_game).isEnabled(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(start.findViewById(R.id.start_game).isEnabled());
            start.findViewById(R.id.start_game).performClick();
            assertEquals("1/6", text(StartApp.follow(start), R.id.spell_progress));
        } finally {
            // The server is stopped even when an assertion fails, which frees the port for the
            // next run.
            server.stop(0);
        }
    }
}
