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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class DeepLinkHandlerTest {
    @After
    public void forgetTheApp() {
        LaunchApplication.clearLastProduct();
        PendingAction.takePending();
        FreshApp.forgetMediaWatcher();
    }

    private static Intent link(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.deep_link_scheme) + "://" + link));
    }

    private static Intent dict(String... words) {
        return new Intent(RuntimeEnvironment.getApplication().getPackageName()).putExtra("dict", words);
    }

    private static Activity handle(Intent intent) throws Exception {
        return StartApp.follow(Robolectric.buildActivity(DeepLinkHandler.class, intent).setup().get());
    }

    /** Unpaid, a link to a word (open, or the package action's dict extra) shows the product's page. */
    @Test
    public void wordLinksShowTheUnpaidProductsPage() throws Exception {
        StartTest.openDemo();
        for (Intent intent : new Intent[] {link("open?base=FrEn&word=chat"), dict("chat", "cat")}) {
            Activity page = handle(intent);
            assertTrue(page instanceof ProductActivity);
            assertEquals("1001", page.getIntent().getStringExtra("product_id"));
        }
    }

    /** Links that name no product or no place start nothing, and the handler closes. */
    @Test
    public void linksWithoutProductOrPlaceStartNothing() throws Exception {
        StartTest.openDemo();
        for (Intent intent : new Intent[] {link("wordlist?base=Nope"), link("open?base=Nope&word=chat"),
                link("article?base=FrEn&list=0"), link("elsewhere?base=FrEn"), dict("chat")}) {
            DeepLinkHandler handler = Robolectric.buildActivity(DeepLinkHandler.class, intent).setup().get();
            assertTrue(handler.isFinishing());
            assertNull(intent.toString(), shadowOf(handler).getNextStartedActivity());
        }
    }

    /** An article link reopens the product's word list, which opens the article at the link's index. */
    @Test
    public void articleLinkOpensTheArticle() throws Exception {
        StartTest.openDemo();
        DeepLinkHandler handler = Robolectric.buildActivity(DeepLinkHandler.class, link("article?base=FrEn&list=0&index=4")).setup().get();
        Intent launcher = shadowOf(handler).getNextStartedActivity();
        assertEquals("1001", launcher.getStringExtra("launch_state_product"));
        WordsActivity words = Robolectric.buildActivity(WordsActivity.class, launcher).setup().get();
        Intent article = shadowOf(words).getNextStartedActivity();
        assertEquals(TranslationActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("chat", ((WordItem) article.getSerializableExtra("item")).getWord());
    }
}
