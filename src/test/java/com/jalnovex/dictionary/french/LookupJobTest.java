/*
 * Robolectric tests drive the demo word list of the French dictionary on a phone and on a tablet.
 * demo() launches the app's own launch intent, takes the catalog's first product when the catalog
 * is shown, and clicks its demo. type and openTyped fill the search field and tap the row the
 * search selected. article and headword find the WebView on screen and read the headword from the
 * HTML it last loaded. The tests use these helpers to check lookup, swipes, links, Back and
 * Forward, favourites, load errors and the locked demo entry. The helpers are static, and the
 * other job tests in the package call several of them.
 */
package com.jalnovex.dictionary.french;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.dictionary.WordsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class LookupJobTest {
    /**
     * Runs after every test and resets both FreshApp's singletons and AppState, so the next test's
     * demo() starts from the launcher and sees nothing an earlier test chose or saved.
     */
    @After
    public void tearDown() {
        FreshApp.forgetSingletons();
        com.evrivo.core.AppState.reset();
    }

    /** StartTest's way in: the launcher, the catalog's first product, its demo word list. */
    public static Activity demo() throws Exception {
        // The application's launch intent is built into WordsActivity, and setup() takes it
        // through create, start and resume before StartApp.follow is given it.
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = StartApp.follow(Robolectric.buildActivity(WordsActivity.class, intent).setup().get());
        ListView catalog = (ListView) activity.findViewById(R.id.catalog_list);
        if (catalog != null) { // once a product was chosen, the catalog goes on to it
            // Clicks row 0, the catalog's first product, and passes that row's laid-out child view
            // as the clicked view.
            catalog.performItemClick(catalog.getChildAt(0), 0, 0);
            activity = StartApp.follow(activity);
        }
        // Both paths, with or without the catalog, must end on an activity that has an R.id.demo
        // button, or findViewById returns null here.
        activity.findViewById(R.id.demo).performClick();
        return StartApp.follow(activity);
    }

    /** Types into the search field and lets the search delay pass. */
    static void type(Activity words, String text) {
        ((EditText) words.findViewById(R.id.input_fld)).setText(text);
        // Advances the main looper's clock by one second and runs what comes due, so a search
        // posted with a delay updates the list before this returns.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Types the word and taps the row that the search selects; returns what the tap starts. */
    static Activity openTyped(Activity words, String text) throws Exception {
        type(words, text);
        ListView list = (ListView) words.findViewById(R.id.list);
        // The row the typed text selected. After "chien" this is the row titled "chien".
        int position = list.getSelectedItemPosition();
        // Passes a freshly built row view for that position, not the on-screen child, so the tap
        // also works on a row that is not laid out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        return StartApp.follow(words);
    }

    static String title(ListView list, int position) {
        // Reads R.id.title from a row view the adapter builds anew, so any position can be read,
        // whether or not it is on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title)).getText().toString();
    }

    /** The article page shown: the WebView on screen that holds one. */
    static WebView article(View view) {
        // A WebView counts only if it is shown and loadDataWithBaseURL has been called on it.
        // Hidden or empty WebViews in the tree are passed over.
        if (view instanceof WebView && view.isShown() && Shadows.shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            return (WebView) view;
        }
        // Searches the children depth-first in child order and returns the first match. If the
        // subtree has none, the result is null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = article(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    public static String headword(Activity activity) {
        // The data of the last loadDataWithBaseURL on the WebView that article finds on screen.
        String html = Shadows.shadowOf(article(activity.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("class=\"s-headword\">([^<]*)<").matcher(html);
        // Takes the text between class="s-headword"> and the next "<". If the page has no
        // headword, the whole HTML is returned, so a failed assertEquals prints the page.
        return m.find() ? m.group(1) : html;
    }

    @Test
    public void looksUpAWordAndReadsItsArticle() throws Exception {
        Activity words = demo();
        ListView list = (ListView) words.findViewById(R.id.list);
        // "bonsoir" is not shown as a row title, yet the search still selects a row, "chat".
        type(words, "bonsoir");
        assertEquals("chat", title(list, list.getSelectedItemPosition()));
        type(words, "chien");
        int position = list.getSelectedItemPosition();
        assertEquals("chien", title(list, position));

        // The same tap as openTyped, done inline so the test keeps the list for the later checks.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        Activity article = StartApp.follow(words);
        WebView page = article(article.getWindow().getDecorView());
        String html = Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertEquals("chien", headword(article));
        // The page HTML is the assertion message, so a failure shows what was loaded.
        assertTrue(html, html.contains("The dog is barking."));

        // A leftward fling from x 300 to x 20 shows the next entry, "eau". The Back and Forward
        // menu items then step through the article history.
        swipe(article, 300, 20);
        assertEquals("eau", headword(article));
        Shadows.shadowOf(article).clickMenuItem(R.id.back);
        assertEquals("chien", headword(article));
        Shadows.shadowOf(article).clickMenuItem(R.id.forward);
        assertEquals("eau", headword(article));

        // The link comes from html, the first "chien" page read before the swipe. Its href holds
        // "&amp;", which is turned back into "&" before the URL is handed on.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"(shdd://article[^\"]*)\"").matcher(html);
        assertTrue(link.find());
        // Looked up again from the decor view, so the link goes to the WebView on screen now.
        page = article(article.getWindow().getDecorView());
        assertTrue(Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1).replace("&amp;", "&")));
        ShadowLooper.idleMainLooper();
        assertEquals("dog", headword(article));

        // The direction menu item switches the list, whose first title becomes "apple", and
        // English words such as "house" are then found.
        Shadows.shadowOf(words).clickMenuItem(R.id.direction);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("apple", title(list, 0));
        type(words, "house");
        assertEquals("house", title(list, list.getSelectedItemPosition()));
        // Empty search text selects position 0.
        type(words, "");
        assertEquals(0, list.getSelectedItemPosition());
    }

    /** A finger's fling across the article shown, from x to x; leftwards shows the next entry. */
    static void swipe(Activity article, int from, int to) {
        WebView page = article(article.getWindow().getDecorView());
        long t = android.os.SystemClock.uptimeMillis();
        // Down at x from, a move through x 160, and up at x to, all at y 100 and 10 ms apart, form
        // one fast horizontal gesture. Then 300 to 20 goes forward and 20 to 300 goes back.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 100, 0));
        // Runs whatever the gesture posted, so the next entry is shown before the caller reads it.
        ShadowLooper.idleMainLooper();
    }

    /** The phone's article shows the word once its page has loaded, with the favourites state and Word forms button of that word. */
    static void shows(Activity article, String word, boolean favourite, boolean forms) {
        // Finishes the page load first, because the article's menu follows only after
        // onPageFinished. A favourite is shown by R.id.favorites_del being present, and Word forms
        // by R.id.morpho being shown.
        pageShown(article(article.getWindow().getDecorView()));
        assertEquals(word, headword(article));
        assertEquals(favourite, article.findViewById(R.id.favorites_del) != null);
        assertEquals(forms, article.findViewById(R.id.morpho).isShown());
    }

    /** Taps the first link of the page to another entry. */
    static void followLink(WebView page) {
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"(shdd://article[^\"]*)\"")
                .matcher(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertTrue(link.find());
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1).replace("&amp;", "&"));
        ShadowLooper.idleMainLooper();
    }

    /** On a phone, the toolbar follows the article that a swipe, a link or Back shows. */
    @Test
    public void thePhoneToolbarFollowsTheArticleShown() throws Exception {
        // "maison" starts out not a favourite and with Word forms. After it is added, two forward
        // swipes show "merci" and "pain", and two back swipes return to "maison", still a
        // favourite.
        Activity article = openTyped(demo(), "maison");
        shows(article, "maison", false, true);
        article.findViewById(R.id.favorites_add).performClick();
        shows(article, "maison", true, true);
        swipe(article, 300, 20);
        shows(article, "merci", false, false);
        swipe(article, 300, 20);
        shows(article, "pain", false, false);
        swipe(article, 20, 300);
        swipe(article, 20, 300);
        shows(article, "maison", true, true);
        followLink(article(article.getWindow().getDecorView()));
        shows(article, "house", false, false);
        Shadows.shadowOf(article).clickMenuItem(R.id.back);
        shows(article, "maison", true, true);
        assertEquals("No matches found.", pageFails(article, article(article.getWindow().getDecorView())));
    }

    /** As a WebView does when its page can't load; returns the text that the article screen shows then. */
    static String pageFails(Activity activity, WebView page) {
        // Reports a load failure with error code -2 to the page's WebViewClient. The failing URL
        // is the same shdd:/translation that pageShown uses.
        Shadows.shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_FAILED", "shdd:/translation");
        ShadowLooper.idleMainLooper();
        TextView noMatch = (TextView) activity.findViewById(R.id.nomatch);
        // Returns null when R.id.nomatch is not shown, so the assertEquals calls print null
        // instead of stale text.
        return noMatch.isShown() ? noMatch.getText().toString() : null;
    }

    /** As a WebView does once it has drawn the page; the article's menu follows then. */
    static void pageShown(WebView page) {
        Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, "shdd:/translation");
        ShadowLooper.idleMainLooper();
    }

    /** On a tablet the words screen shows the article beside the list, with its actions, links and Back. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletShowsTheArticleInItsPane() throws Exception {
        Activity words = demo();
        // On this tablet configuration, tapping a row opens no new screen: StartApp.follow hands
        // back the words activity itself.
        assertSame(words, openTyped(words, "chien"));
        // Searches only under the translation fragment, so the article pane's WebView is found and
        // not some other view.
        WebView page = article(words.findViewById(R.id.translation_fragment));
        pageShown(page);
        assertEquals("chien", headword(words));
        assertTrue(words.findViewById(R.id.flashcards_add).isShown() && words.findViewById(R.id.favorites_add).isShown());

        followLink(page);
        assertEquals("dog", headword(words));
        Shadows.shadowOf(words).clickMenuItem(R.id.back);
        // After Back, the page must report it has finished loading before the headword and the
        // Forward item are read.
        pageShown(page);
        assertEquals("chien", headword(words));
        assertTrue(Shadows.shadowOf(words).getOptionsMenu().findItem(R.id.forward).isVisible());

        words.findViewById(R.id.favorites_add).performClick();
        Shadows.shadowOf(words).clickMenuItem(R.id.favorites);
        // Favourites opens a list with one row, "chien", the word added just before.
        ListView favorites = (ListView) StartApp.follow(words).findViewById(R.id.list);
        assertEquals(1, favorites.getAdapter().getCount());
        assertEquals("chien", title(favorites, 0));
        assertEquals("No matches found.", pageFails(words, page));
    }

    /** In the demo a locked entry shows the lock in the list, and its article the demo notice, whose Buy opens the purchase. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void aLockedEntryOffersThePurchase() throws Exception {
        Activity words = demo();
        type(words, "avoir");
        ListView list = (ListView) words.findViewById(R.id.list);
        View row = list.getAdapter().getView(list.getSelectedItemPosition(), null, list);
        // The lock is identified by the drawable's resource id, R.drawable.lock, on the row's
        // right icon.
        assertEquals(R.drawable.lock, Shadows.shadowOf(((android.widget.ImageView) row.findViewById(R.id.icon_right)).getDrawable()).getCreatedFromResId());
        // Types "avoir" again and taps the selected row. The activity this returns is not used,
        // since the tablet shows the article in the words screen.
        openTyped(words, "avoir");
        pageShown(article(words.findViewById(R.id.translation_fragment)));
        View notice = words.findViewById(R.id.demo);
        assertTrue(notice.isShown());
        notice.findViewById(R.id.buy).performClick();
        // The Buy button on the demo notice starts PurchaseActivity. Only the started intent's
        // component class is checked.
        assertEquals(com.torvibex.vending.PurchaseActivity.class.getName(), Shadows.shadowOf(words).getNextStartedActivity().getComponent().getClassName());
    }
}
