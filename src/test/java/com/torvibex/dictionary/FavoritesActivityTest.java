package com.torvibex.dictionary;

import static com.torvibex.dictionary.HistoryActivityTest.titles;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.evrivo.core.WordItem;
import com.jalnovex.dictionary.french.FreshApp;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class FavoritesActivityTest {
    @After
    public void forgetMediaWatcher() {
        FreshApp.forgetMediaWatcher();
    }

    /** Taps the article's favourites button (add or delete); returns the id that it shows then. */
    static int toggle(Activity article) {
        article.findViewById(article.findViewById(R.id.favorites_add) != null ? R.id.favorites_add : R.id.favorites_del).performClick();
        ShadowLooper.idleMainLooper();
        return article.findViewById(R.id.favorites_add) != null ? R.id.favorites_add : R.id.favorites_del;
    }

    /** The titles of the options menu's visible items. */
    static String menu(Activity activity) {
        android.view.Menu menu = shadowOf(activity).getOptionsMenu();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) titles.append(titles.length() > 0 ? "," : "").append(menu.getItem(i).getTitle());
        }
        return titles.toString();
    }

    static FavoritesActivity openFavorites(Activity words) throws Exception {
        shadowOf(words).clickMenuItem(R.id.favorites);
        return (FavoritesActivity) StartApp.follow(words);
    }

    /**
     * The article adds its word and removes it again; the screen lists the words A to Z (the
     * branding's order) or as its sort menu picks, reopens an article, removes an entry on a long
     * press, and keeps words and order when it is opened again.
     */
    @Test
    public void favouritesAreAddedSortedReopenedAndRemoved() throws Exception {
        Activity words = HistoryActivityTest.demo();
        ListView list = (ListView) words.findViewById(R.id.list);
        for (int row : new int[] { 4, 0, 1, 3 }) {
            Activity article = HistoryActivityTest.open(words, list, row, true);
            assertEquals("", menu(article));
            assertEquals(R.id.favorites_del, toggle(article));
            article.finish();
        }
        FavoritesActivity favorites = openFavorites(words);
        ListView entries = (ListView) favorites.findViewById(R.id.list);
        assertEquals("aller,ami,bonjour,chat", titles(entries));

        shadowOf(favorites).clickMenuItem(R.id.sort);
        ((ListView) favorites.sortPopup.getContentView().findViewById(R.id.filterlist)).performItemClick(null, 3, 3);
        assertEquals("bonjour,ami,aller,chat", titles(entries));

        Activity article = HistoryActivityTest.open(favorites, entries, 1, true);
        assertEquals("ami", ((WordItem) article.getIntent().getSerializableExtra("item")).getWord());
        assertEquals(R.id.favorites_add, toggle(article));
        article.finish();
        ShadowLooper.idleMainLooper();
        assertEquals("bonjour,aller,chat", titles(entries));

        entries.getOnItemLongClickListener().onItemLongClick(entries, null, 0, 0);
        ShadowLooper.idleMainLooper();
        favorites.finish();
        favorites = openFavorites(words);
        assertEquals("aller,chat", titles((ListView) favorites.findViewById(R.id.list)));
        assertSame(SortOrder.DATE_SORT_DESC, favorites.sortOrder);
    }

    /**
     * In landscape the article's menu, not its bottom toolbar, holds the actions: one side of each
     * add/remove pair, as the word stands.
     */
    @Test
    @Config(qualifiers = "land")
    public void landscapeMenuOffersOneSideOfEachPair() throws Exception {
        Activity words = HistoryActivityTest.demo();
        Activity article = HistoryActivityTest.open(words, (ListView) words.findViewById(R.id.list), 4, true);
        assertEquals("Word forms,Listen,Add to favourites,Add to flashcards", menu(article));
        assertFalse(article.findViewById(R.id.toolbar_handheld_bottom).isShown());
        shadowOf(article).clickMenuItem(R.id.favorites_add);
        ShadowLooper.idleMainLooper();
        assertEquals("Word forms,Listen,Remove from favourites,Add to flashcards", menu(article));
    }

    /** A stored sort index out of range falls back to the branding's order. */
    @Test
    public void sortIndexOutOfRangeFallsBackToTheBrandingOrder() {
        assertSame(SortOrder.ALPHABET_SORT_ASC, SortOrder.fromIndex(-1));
        assertSame(SortOrder.ALPHABET_SORT_ASC, SortOrder.fromIndex(4));
        assertSame(SortOrder.DATE_SORT_ASC, SortOrder.fromIndex(2));
    }
}
