/*
 * Tests the information screens reached from the drawer of the demo words screen: About, help, the
 * privacy policy, news and Wissenswertes. The static helpers search a screen's views depth first.
 * find returns the text view with the given text, webView returns the first web view, and page
 * returns the HTML last loaded into a web view. clickRow uses find to tap the list row that holds
 * a text, and other test classes reuse find as well.
 */
package com.jalnovex.dictionary.french;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.component.news.NewsItem;
import com.torvibex.component.news.NewsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class InfoJobTest {
    @Before
    @After
    public void forget() {
        FreshApp.forgetSingletons();
    }

    /** The view with the text. */
    static View find(View view, String text) {
        // String.contentEquals compares characters with any CharSequence, so styled text matches
        // too, where equals would reject anything that is not a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // A view that is not a ViewGroup fails the loop condition at once and falls through to
        // null. Children are searched in index order, and the first match found wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the list row that holds the text. */
    static void clickRow(Activity activity, String text) {
        // The text must be on screen inside a list row, or row is null or the climb runs out of
        // views. The climb stops at the row that is a direct child of the ListView.
        View row = find(activity.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        // The row's adapter position is passed along with its adapter id, so the click listener
        // gets the same arguments a real tap would give it.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /**
     * A WebView is itself a ViewGroup, so its children are searched before the view itself is
     * checked.
     */
    static WebView webView(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return view instanceof WebView ? (WebView) view : null;
    }

    /** The page that a web view of the screen was given. */
    static String page(Activity activity) {
        return page(activity.getWindow().getDecorView());
    }

    private static String page(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = page(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        // A web view that was never handed data, for example one loaded by URL, yields null, so
        // the search moves on to later views.
        return view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null
                ? shadowOf((WebView) view).getLastLoadDataWithBaseURL().data : null;
    }

    /** About shows the product's and the dictionary's data; help and the privacy policy open. */
    @Test
    public void aboutHelpAndPrivacyPolicyOpen() throws Exception {
        Activity words = SettingsJobTest.demoWords();
        String about = page(SettingsJobTest.fromDrawer(words, AnalyticsEvent.INFO_SOFTWARE));
        assertTrue(about, about.contains("12 entries"));
        assertTrue(about, about.contains("© Sample Vendor"));
        assertTrue(about, about.contains("A small sample dictionary"));

        Activity help = SettingsJobTest.fromDrawer(words, AnalyticsEvent.INFO_HELP);
        assertEquals("file:///android_asset/help.html", shadowOf(webView(help.getWindow().getDecorView())).getLastLoadedUrl());

        Activity settings = SettingsJobTest.fromDrawer(words, AnalyticsEvent.SETTINGS);
        ViewGroup rows = (ViewGroup) settings.findViewById(R.id.settings_list);
        // The privacy policy is the last row of the settings list, so clicking that row should
        // start a view of its address.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        assertEquals("https://publisher.example/privacy_policy_apps_c", shadowOf(settings).getNextStartedActivity().getDataString());
    }

    /** The news screen lists what the news stand-in holds, newest first, and opens an item as read. */
    @Test
    public void newsListsAndOpensItems() throws Exception {
        NewsManager.getInstance().add(new NewsItem(7, "New words", 1000, false, "<p>Twelve new words</p>"));
        NewsManager.getInstance().add(new NewsItem(8, "Newer", 2000, false, "<p>More</p>"));
        Activity news = SettingsJobTest.fromDrawer(SettingsJobTest.demoWords(), AnalyticsEvent.INFO_NEWS);
        ListView list = (ListView) news.findViewById(R.id.news_list);
        assertEquals(2, list.getAdapter().getCount());
        clickRow(news, "New words");
        Activity item = StartApp.follow(news);
        assertTrue(item instanceof NewsContentActivity);
        assertTrue(page(item), page(item).contains("Twelve new words"));
        // The query lists items newest first. Position 1 therefore holds the item at time 1000
        // rather than the one at 2000, which is the item that was opened and so is now read.
        android.database.Cursor cursor = NewsManager.getInstance().query(news);
        cursor.moveToPosition(1);
        assertEquals("New words", NewsItem.fromCursor(cursor).getTitle());
        assertTrue(NewsItem.fromCursor(cursor).isRead());
    }

    /** Wissenswertes lists its entries; a group opens its entries, an entry its article. */
    @Test
    public void wissenswertesListsAndOpensEntries() throws Exception {
        Activity good = SettingsJobTest.fromDrawer(SettingsJobTest.demoWords(), AnalyticsEvent.WISSENSWERTES);
        assertNotNull(find(good.getWindow().getDecorView(), "Salutations"));
        clickRow(good, "Salutations");
        Activity entries = StartApp.follow(good);
        assertNotNull(find(entries.getWindow().getDecorView(), "Bonjour !"));
        clickRow(entries, "Bonjour !");
        Activity article = StartApp.follow(entries);
        // Tasks posted to the main looper over up to 3 seconds of its clock are run, so the
        // article's page has been loaded before it is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(article instanceof com.torvibex.dictionary.TranslationActivity);
        assertTrue(page(article), page(article).contains("Hello!"));
    }
}
