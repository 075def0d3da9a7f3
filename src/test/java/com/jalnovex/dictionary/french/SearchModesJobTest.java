/*
 * Robolectric tests run the demo's search modes, the full-text buy offer, and the Did you mean
 * suggestions after a purchase. search() opens the search-mode popup, clicks the row whose item is
 * the wanted SearchMode, types the query, then sleeps and idles in turns while the search thread
 * posts its results. tearDown clears the recorded test purchases, the FreshApp singletons and
 * AppState, so no purchase or mode carries into the next test.
 */
package com.jalnovex.dictionary.french;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrivo.search.SearchMode;
import com.torvibex.vending.PurchaseResult;
import com.torvibex.vending.VendingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class SearchModesJobTest {
    @After
    public void tearDown() {
        VendingClient.clearPurchasesForTest();
        FreshApp.forgetSingletons();
        com.evrivo.core.AppState.reset();
    }

    /** Picks the mode from the search-mode menu, types the query and waits for the search thread. */
    static ListView search(Activity words, SearchMode mode, String query) throws Exception {
        // The search button opens a PopupWindow. The application shadow's latest popup is that
        // mode menu.
        words.findViewById(R.id.search_btn).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView modes = (ListView) popup.getContentView().findViewById(R.id.list);
        for (int i = 0; i < modes.getAdapter().getCount(); i++) {
            // Clicks every row whose item is the wanted mode. If no row holds it, nothing is
            // clicked and the earlier mode stays.
            if (modes.getAdapter().getItem(i) == mode) modes.performItemClick(modes.getAdapter().getView(i, null, modes), i, 0);
        }
        LookupJobTest.type(words, query);
        // Ten rounds of a real 50 ms sleep followed by a one-second looper idle give the
        // background thread time to finish and its posted results time to run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        return (ListView) words.findViewById(R.id.list);
    }

    @Test
    public void eachModeListsWhatItFindsAndOpensIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity words = LookupJobTest.demo();
        // Each case holds a mode, a query, and then the expected titles from row 0 on. WILDCARD
        // "ch*" expects "chat" at row 0 and "chien" at row 1.
        Object[][] cases = {{SearchMode.HEADWORD, "c?i*", "chien"}, {SearchMode.WILDCARD, "ch*", "chat", "chien"}, {SearchMode.SIMILAR, "chate", "chat"},
                {SearchMode.ANAGRAM, "niche", "chien"}, {SearchMode.FULLTEXT, "verre", "eau"}};
        for (Object[] c : cases) {
            ListView list = search(words, (SearchMode) c[0], (String) c[1]);
            // c[i] is compared with row i - 2, since the first two entries of each case are the
            // mode and the query.
            for (int i = 2; i < c.length; i++) assertEquals(c[0] + " " + c[1], c[i], LookupJobTest.title(list, i - 2));
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            // Tapping row 0 must open the article for the first expected title, c[2]. For FULLTEXT
            // "verre" that is "eau".
            assertEquals(c[0] + " " + c[1], c[2], LookupJobTest.headword(StartApp.follow(words)));
        }

        search(words, SearchMode.WILDCARD, "zz*");
        assertTrue(words.findViewById(R.id.empty).isShown());
        assertEquals(context.getString(R.string.words_no_match), ((TextView) words.findViewById(R.id.empty)).getText().toString());
        // A wildcard search with no results shows words_no_match but not the buy offer.
        assertFalse(words.findViewById(R.id.buyc).isShown());
        // A full-text search in the demo that finds nothing offers the full version.
        search(words, SearchMode.FULLTEXT, "zzz");
        assertTrue(words.findViewById(R.id.buyc).isShown());
    }

    /** The demo's full-text results end with the offer to buy; tapping it starts the purchase, which the store refuses unpaid. */
    @Test
    public void fullTextBuyRowStartsThePurchase() throws Exception {
        Activity words = LookupJobTest.demo();
        ListView list = search(words, SearchMode.FULLTEXT, "verre");
        // The last row of the demo's full-text results is the in_app_buy row.
        int last = list.getAdapter().getCount() - 1;
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.in_app_buy), LookupJobTest.title(list, last));
        list.performItemClick(list.getAdapter().getView(last, null, list), last, 0);
        Activity store = StartApp.follow(words);
        // The store's result code and intent are handed back to the words activity by hand, as
        // Robolectric does not pass an activity result back on its own.
        Shadows.shadowOf(words).receiveResult(Shadows.shadowOf(words).getNextStartedActivityForResult().intent,
                Shadows.shadowOf(store).getResultCode(), Shadows.shadowOf(store).getResultIntent());
        ShadowLooper.idleMainLooper();
        // With no purchase recorded, the store refuses, and the dialog shows an error with "This
        // item is not available."
        assertEquals("Error|This item is not available.", CatalogJobTest.dialogText());
    }

    /**
     * A misspelt word: the demo only moves the list to a neighbour; the bought product lists the
     * base's nearest headwords under "Did you mean", and a tap on one looks it up.
     */
    @Test
    public void misspeltWordsGetSuggestionsInTheFullVersion() throws Exception {
        Activity product = CatalogJobTest.openFirstProduct(CatalogJobTest.openCatalog());
        product.findViewById(R.id.demo).performClick();
        Activity words = StartApp.follow(product);
        ListView list = (ListView) words.findViewById(R.id.list);
        LookupJobTest.type(words, "chatau");
        // In the demo, the misspelt "chatau" only moves the selection, here to "chien".
        assertEquals("chien", LookupJobTest.title(list, list.getSelectedItemPosition()));

        // The purchase is recorded before buy, so the store finds the product paid. The dialog's
        // positive button then goes on to the bought product.
        VendingClient.recordPurchaseForTest(new PurchaseResult("1", product.getPackageName(), "1001", "0", "0", null, "token"));
        CatalogJobTest.buy(product);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_positive).performClick();
        product = StartApp.follow(product);
        product.findViewById(R.id.app).performClick();
        words = CatalogJobTest.openWords(product);
        list = (ListView) words.findViewById(R.id.list);
        LookupJobTest.type(words, "chatau");
        // Three rows: the "Did you mean" heading, then "château" and "chat".
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Did you mean", LookupJobTest.title(list, 0));
        assertEquals("château", LookupJobTest.title(list, 1));
        assertEquals("chat", LookupJobTest.title(list, 2));
        // Tapping the suggestion at row 1 searches for it. After a one-second idle the selected
        // row is tapped, and it must open "château".
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        int position = list.getSelectedItemPosition();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertEquals("château", LookupJobTest.headword(StartApp.follow(words)));
    }
}
