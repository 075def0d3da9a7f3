package com.jalnovex.dictionary.french;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivo.search.SearchMode;
import com.torvibex.dictionary.SettingsHideBlocksActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The article follows the settings (hidden blocks, the search word's highlight, the speakers of
 * examples) and the base (its pictures, its word forms); the word list marks the base form of a
 * typed word form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class ArticleSettingsJobTest {
    @After
    public void tearDown() {
        FreshApp.forgetSingletons();
        com.evrivo.core.AppState.reset();
    }

    /** The settings row with the title. */
    static View row(Activity settings, int title) {
        LinearLayout rows = (LinearLayout) settings.findViewById(R.id.settings_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = (TextView) rows.getChildAt(i).findViewById(R.id.title);
            if (text != null && settings.getString(title).contentEquals(text.getText())) return rows.getChildAt(i);
        }
        throw new AssertionError("no settings row " + settings.getString(title));
    }

    /** The page of the first entry that a full-text search for the word finds. */
    static String fullTextArticle(Activity words, String word) throws Exception {
        ListView list = SearchModesJobTest.search(words, SearchMode.FULLTEXT, word);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity article = StartApp.follow(words);
        return shadowOf(LookupJobTest.article(article.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
    }

    /** The page that the hide-blocks screen, opened from the settings, shows to choose blocks in. */
    static WebView hideBlocksPage(Activity settings) throws Exception {
        row(settings, R.string.settings_hide_blocks_title).performClick();
        SettingsHideBlocksActivity screen = (SettingsHideBlocksActivity) StartApp.follow(settings);
        return (WebView) ((android.view.ViewGroup) screen.getSupportFragmentManager()
                .findFragmentById(R.id.settings_hide_blocks_control_fragment).getView()).getChildAt(1);
    }

    /**
     * A user turns on the highlight and the speakers of examples and hides the information block
     * on the hide-blocks screen; the article found by a full-text search then marks the word,
     * shows the example's sound and leaves the hidden block out.
     */
    @Test
    public void theArticleFollowsTheSettings() throws Exception {
        Activity words = SettingsJobTest.demoWords();
        Activity settings = SettingsJobTest.fromDrawer(words, AnalyticsEvent.SETTINGS);
        row(settings, R.string.settings_highlight_title).performClick();
        row(settings, R.string.settings_examples_speakers_title).performClick();
        WebView page = hideBlocksPage(settings);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("shdd-label=\"info\""));
        Object bridge = shadowOf(page).getJavascriptInterface("hbs");
        java.lang.reflect.Method changed = bridge.getClass().getSuperclass().getDeclaredMethod("changed", String.class, boolean.class);
        changed.setAccessible(true);
        changed.invoke(bridge, "info", true);
        ShadowLooper.idleMainLooper();

        String html = fullTextArticle(words, "Paris");
        assertTrue(html, html.contains("class=\"s-headword\">aller<"));
        assertTrue(html, html.contains("Je vais à <span class=\"highlight\">Paris</span>."));
        assertTrue(html, html.contains("<a class=\"sound\" href=\"sound:/0?id=0\">"));
        assertFalse(html, html.contains("Irregular verb"));
        // The hide-blocks screen still shows the hidden block, so that it can be shown again.
        assertTrue(shadowOf(hideBlocksPage(settings)).getLastLoadDataWithBaseURL().data.contains("Irregular verb"));
    }

    /** With the settings left off, nothing is marked, the example has no sound and no block is left out. */
    @Test
    public void withTheSettingsOffTheArticleIsPlain() throws Exception {
        String html = fullTextArticle(SettingsJobTest.demoWords(), "Paris");
        assertTrue(html, html.contains("Je vais à Paris."));
        assertFalse(html, html.contains("class=\"highlight\""));
        assertFalse(html, html.contains("class=\"sound\""));
        assertTrue(html, html.contains("Irregular verb"));
    }

    /** The base's picture (g 0 in pomme's article) shows in the article as the image itself. */
    @Test
    public void aPictureOfTheBaseShowsInItsArticle() throws Exception {
        Activity article = LookupJobTest.openTyped(SettingsJobTest.demoWords(), "pomme");
        String html = shadowOf(LookupJobTest.article(article.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<img class=\"picture\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQ"));
    }

    /** A typed word form marks the row of its base form, and the marked row looks marked. */
    @Test
    public void theRowOfTheBaseFormLooksMarked() throws Exception {
        Activity words = SettingsJobTest.demoWords();
        ListView list = (ListView) words.findViewById(R.id.list);
        LookupJobTest.type(words, "vais");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            boolean baseForm = "aller".equals(((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals(baseForm, row.isSelected());
            assertEquals(baseForm, ((ColorDrawable) row.getBackground().getCurrent()).getColor() != 0);
        }
    }

    /** aller's article offers Word forms, which lists its forms; merci, whose forms the base lacks, has no button. */
    @Test
    public void theArticleOfAWordWithFormsOffersThem() throws Exception {
        Activity words = LookupJobTest.demo();
        assertFalse(LookupJobTest.openTyped(words, "merci").findViewById(R.id.morpho).isShown());
        Activity article = LookupJobTest.openTyped(words, "aller");
        View button = article.findViewById(R.id.morpho);
        assertTrue(button.isShown());
        button.performClick();
        String html = shadowOf(LookupJobTest.article(StartApp.follow(article).getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<li class=\"base\">aller</li><li>vais</li><li>vas</li>"));
    }
}
