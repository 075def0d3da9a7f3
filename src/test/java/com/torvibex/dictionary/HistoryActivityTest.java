/*
 * Robolectric tests of the history and favourites screens reached from the demo word list. demo
 * opens that list and empties the session's history and favourites; open clicks a row and follows
 * to the screen it starts; titles reads each row's title; openHistory picks the history menu item.
 * Entries are created by opening articles from word-list rows, so the order of the open calls sets
 * the order the screens must show, newest first.
 */
package com.torvibex.dictionary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivo.core.WordItem;
import com.jalnovex.dictionary.french.FreshApp;
import com.jalnovex.dictionary.french.LookupJobTest;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class HistoryActivityTest {
    @After
    public void forgetMediaWatcher() {
        // The media watcher is static state that would otherwise outlive the test in the same
        // process.
        FreshApp.forgetMediaWatcher();
    }

    /**
     * StartTest's path: the launcher, the catalog's first product (a later start reopens the
     * product), its demo word list. Robolectric keeps the app's singletons, the open database among
     * them, from one test to the next: the lists start empty.
     */
    static Activity demo() throws Exception {
        Activity activity = LookupJobTest.demo();
        // Entries left by earlier tests would otherwise appear in the title strings asserted
        // below.
        LaunchApplication.getInstance().getSession().getHistoryList().clear();
        LaunchApplication.getInstance().getSession().getFavoritesList().clear();
        return activity;
    }

    /** Clicks the row, returns the activity that it starts (closed again unless keep). */
    static Activity open(Activity activity, ListView list, int position, boolean keep) throws Exception {
        // The row view is built fresh with getView and passed as the clicked view; the position
        // also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Activity opened = StartApp.follow(activity);
        // With keep false the started screen closes at once, so the caller is back on its list
        // while the click has still been recorded.
        if (!keep) opened.finish();
        return opened;
    }

    static String titles(ListView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built through the adapter rather than read from laid-out children, so rows
            // off screen count too; an empty adapter gives "" and two rows give "aller,chat".
            titles.append(i > 0 ? "," : "").append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText());
        }
        return titles.toString();
    }

    static HistoryActivity openHistory(Activity words) throws Exception {
        shadowOf(words).clickMenuItem(R.id.history);
        // The cast fails with ClassCastException if the menu item starts any other screen.
        return (HistoryActivity) StartApp.follow(words);
    }

    /** The articles opened are listed newest first; an entry reopens its article; export shares the file; clear empties the list. */
    @Test
    public void historyListsReopensExportsAndClears() throws Exception {
        Activity words = demo();
        ListView list = (ListView) words.findViewById(R.id.list);
        open(words, list, 4, false);
        // Row 4 is "chat" and row 0 "aller"; newest first, the history then reads "aller,chat".
        open(words, list, 0, false);
        HistoryActivity history = openHistory(words);
        ListView entries = (ListView) history.findViewById(R.id.list);
        assertEquals("aller,chat", titles(entries));

        Activity article = open(history, entries, 1, false);
        assertEquals("chat", ((WordItem) article.getIntent().getSerializableExtra("item")).getWord());
        // Reopening "chat" from the history makes it the newest entry, so it moves ahead of
        // "aller".
        assertEquals("chat,aller", titles(entries));

        shadowOf(history).clickMenuItem(R.id.export);
        Intent chooser = null;
        // The export finishes off the main thread; this polls up to 200 times, 10 ms apart (about
        // 2 s), idling the main looper until the chooser has been started.
        for (int i = 0; i < 200 && (chooser = shadowOf(history).getNextStartedActivity()) == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The file is shared through the export content provider, and the read-grant flag checked
        // next lets the receiving app open it.
        assertEquals("content://com.jalnovex.dictionary.french.export/export/history.txt", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // One line per entry, language code, tab, word, newest first, in UTF-8.
        assertEquals("fr\tchat\nfr\taller\n", new String(Files.readAllBytes(new File(history.getFilesDir(), "export/history.txt").toPath()), "UTF-8"));

        shadowOf(history).clickMenuItem(R.id.clear);
        ShadowLooper.idleMainLooper();
        assertEquals(0, entries.getAdapter().getCount());
        // The empty view becomes visible once the list has no rows.
        assertEquals(android.view.View.VISIBLE, history.findViewById(R.id.empty).getVisibility());
    }

    /** The filter shows one direction or both, names it in the label, and is kept for the next opening. */
    @Test
    public void filterPicksADirectionAndKeepsIt() throws Exception {
        Activity words = demo();
        open(words, (ListView) words.findViewById(R.id.list), 0, false);
        com.evrivo.core.InputController session = LaunchApplication.getInstance().getSession();
        // "cat" is added through the session with the dictionary at index 1 of the set; as the
        // newest entry it comes first, giving "cat,aller".
        session.add(session.getDictionarySet().getDictionaryList().get(1), "cat");
        HistoryActivity history = openHistory(words);
        TextView label = (TextView) history.findViewById(R.id.curFilter);
        assertEquals("cat,aller", titles((ListView) history.findViewById(R.id.list)));
        assertEquals("Both directions", label.getText().toString());

        String[] expected = { "aller", "cat,aller", "cat" };
        String[] labels = { "French - English", "Both directions", "English - French" };
        // Row 0 is both directions, row 1 French-English and row 2 English-French; the loop ends
        // on row 2, so the reopened screen below must still show only "cat".
        for (int row : new int[] { 2, 0, 1, 2 }) {
            shadowOf(history).clickMenuItem(R.id.langfilter);
            ((ListView) history.filterPopup.getContentView().findViewById(R.id.filterlist)).performItemClick(null, row, row);
            assertEquals(expected[row], titles((ListView) history.findViewById(R.id.list)));
            assertEquals(labels[row], label.getText().toString());
        }
        history.finish();
        history = openHistory(words);
        assertEquals("cat", titles((ListView) history.findViewById(R.id.list)));
    }

    /**
     * Entries of the other direction open their own articles, whichever direction the word list
     * shows, from history and from favourites, and a long press removes such a favourite.
     */
    @Test
    public void entriesOfTheOtherDirectionOpenTheirOwnArticles() throws Exception {
        Activity words = demo();
        ListView list = (ListView) words.findViewById(R.id.list);
        open(words, list, 8, false);
        shadowOf(words).clickMenuItem(R.id.direction);
        // Changing direction reloads the list; idling one second lets that finish before row 9 is
        // clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity article = open(words, list, 9, true);
        // The article is kept open so its favourites button can be pressed; the word becomes the
        // one favourite.
        FavoritesActivityTest.toggle(article);
        article.finish();
        shadowOf(words).clickMenuItem(R.id.direction);
        // The direction is switched back, so the history entry for "house" belongs to the
        // direction the list no longer shows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        HistoryActivity history = openHistory(words);
        ListView entries = (ListView) history.findViewById(R.id.list);
        // Newest first: "house" (row 9, other direction) precedes "maison" (row 8).
        assertEquals("house,maison", titles(entries));
        assertEquals("house", LookupJobTest.headword(open(history, entries, 0, true)));
        // "house" was already the newest entry, so reopening it leaves the order unchanged.
        assertEquals("house,maison", titles(entries));
        history.finish();

        FavoritesActivity favorites = FavoritesActivityTest.openFavorites(words);
        entries = (ListView) favorites.findViewById(R.id.list);
        assertEquals("house", LookupJobTest.headword(open(favorites, entries, 0, true)));
        entries.getOnItemLongClickListener().onItemLongClick(entries, null, 0, 0);
        ShadowLooper.idleMainLooper();
        // The long press removes the only favourite, leaving the list empty.
        assertEquals(0, entries.getAdapter().getCount());
    }
}
