/*
 * Robolectric tests that drive DeepLinkHandler with view intents of the app's link scheme, and
 * with an intent whose action is the package name and which carries a "dict" extra, then check
 * which screen the chain of started activities ends on. The helper link builds the first kind of
 * intent and dict the second; handle creates the handler and follows what it starts to the last
 * screen. Purchases, the last product, the pending action and the media watcher are static state
 * that Robolectric keeps between tests, so forgetTheApp resets them after each test.
 */
package com.torvibex.dictionary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evrivo.core.WordItem;
import com.jalnovex.dictionary.french.FreshApp;
import com.jalnovex.dictionary.french.PendingAction;
import com.jalnovex.dictionary.french.ProductActivity;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.StartApp;
import com.jalnovex.dictionary.french.StartTest;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.vending.PurchaseResult;
import com.torvibex.vending.VendingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class DeepLinkHandlerTest {
    @After
    public void forgetTheApp() {
        // Without this, the purchase recorded in the first test would leave product 1001 bought
        // for every later test in the process.
        VendingClient.clearPurchasesForTest();
        LaunchApplication.clearLastProduct();
        // The returned action is discarded; the call only empties the pending slot.
        PendingAction.takePending();
        FreshApp.forgetMediaWatcher();
    }

    private static Intent link(String link) {
        // The scheme is read from the deep_link_scheme resource and the rest is appended as host,
        // path and query: link("open?base=FrEn&word=chat") gives
        // "<scheme>://open?base=FrEn&word=chat".
        return new Intent(Intent.ACTION_VIEW, Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.deep_link_scheme) + "://" + link));
    }

    private static Intent dict(String... words) {
        // The words travel as a String[] extra, so dict("chat", "cat") carries a two-word array.
        return new Intent(RuntimeEnvironment.getApplication().getPackageName()).putExtra("dict", words);
    }

    private static Activity handle(Intent intent) throws Exception {
        // setup() takes the handler through create, start and resume, so it has already acted when
        // follow walks the activities it started.
        return StartApp.follow(Robolectric.buildActivity(DeepLinkHandler.class, intent).setup().get());
    }

    /**
     * Unpaid, a link to a word (open, or the package action's dict extra) shows the product's page;
     * once the purchase is restored there, the open link looks its word up.
     */
    @Test
    public void wordLinksShowTheProductPageUntilItIsBought() throws Exception {
        StartTest.openDemo();
        Activity page = null;
        // page keeps the last ProductActivity reached, so the restore button below is pressed on
        // the page the open link showed.
        for (Intent intent : new Intent[] {dict("chat", "cat"), link("open?base=FrEn&word=chat")}) {
            page = handle(intent);
            assertTrue(page instanceof ProductActivity);
            assertEquals("1001", page.getIntent().getStringExtra("product_id"));
        }
        // The purchase names this package and product 1001, so restoring on the page finds a
        // purchase for it.
        VendingClient.recordPurchaseForTest(new PurchaseResult("1", page.getPackageName(), "1001", "0", "0", null, "token"));
        page.findViewById(R.id.restore).performClick();
        // Restoring runs in the background behind a ProgressDialog; this polls at most 40 times,
        // 50 ms apart (about 2 s), idling the main looper each time so posted results arrive, and
        // stops once the latest dialog is no longer a ProgressDialog.
        for (int i = 0; i < 40 && org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Checked before retrying the link; an unknown product would send the link to the product
        // page again.
        assertTrue(ProductCatalog.getInstance().findProduct("1001").isKnown());
        Activity lookUp = handle(link("open?base=FrEn&word=chat"));
        assertTrue(lookUp instanceof StartTranslateActivity);
        TranslationFragment article = (TranslationFragment) ((StartTranslateActivity) lookUp).getSupportFragmentManager()
                .findFragmentById(R.id.translation_fragment);
        assertEquals("chat", article.getSearchWord().getWord());
    }

    /** Links that name no product or no place start nothing, and the handler closes. */
    @Test
    public void linksWithoutProductOrPlaceStartNothing() throws Exception {
        StartTest.openDemo();
        // Unlike the working links, these name an unknown base, give an article without an index,
        // use an action other than open, wordlist or article, or pass a single word in the dict
        // extra.
        for (Intent intent : new Intent[] {link("wordlist?base=Nope"), link("open?base=Nope&word=chat"),
                link("article?base=FrEn&list=0"), link("elsewhere?base=FrEn"), dict("chat")}) {
            DeepLinkHandler handler = Robolectric.buildActivity(DeepLinkHandler.class, intent).setup().get();
            assertTrue(handler.isFinishing());
            // The intent's text is the failure message, so a failing case names itself.
            assertNull(intent.toString(), shadowOf(handler).getNextStartedActivity());
        }
    }

    /** An article link reopens the product's word list, which opens the article at the link's index. */
    @Test
    public void articleLinkOpensTheArticle() throws Exception {
        StartTest.openDemo();
        DeepLinkHandler handler = Robolectric.buildActivity(DeepLinkHandler.class, link("article?base=FrEn&list=0&index=4")).setup().get();
        // The handler does not open the article itself; it starts a screen carrying the product id
        // in launch_state_product.
        Intent launcher = shadowOf(handler).getNextStartedActivity();
        assertEquals("1001", launcher.getStringExtra("launch_state_product"));
        // The word list is built from the handler's intent, so the test sees what that list starts
        // on its own: the article for item 4, the word "chat".
        WordsActivity words = Robolectric.buildActivity(WordsActivity.class, launcher).setup().get();
        Intent article = shadowOf(words).getNextStartedActivity();
        assertEquals(TranslationActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("chat", ((WordItem) article.getSerializableExtra("item")).getWord());
    }
}
