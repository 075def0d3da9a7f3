package com.torvibex.dictionary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import com.evrivo.core.WordItem;
import com.jalnovex.dictionary.french.FreshApp;
import com.jalnovex.dictionary.french.PendingAction;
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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class LinksJobTest {
    @After
    public void forgetTheApp() {
        LaunchApplication.clearLastProduct();
        PendingAction.takePending();
        FreshApp.forgetMediaWatcher();
    }

    /** Opens a link of the app's scheme as the system would; returns the last screen it leads to. */
    static Activity link(String link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.deep_link_scheme) + "://" + link));
        return StartApp.follow(Robolectric.buildActivity(DeepLinkHandler.class, intent).setup().get());
    }

    /**
     * From the demo word list: the menu puts the dictionary on the home screen; a search link shows
     * its text with the known words marked, and a tapped word's article comes up; a word-list link
     * opens the other product's list.
     */
    @Test
    public void shortcutSearchLinkAndWordListLink() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((android.app.Application) app).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
        // The branding asks for the permission once a process; Robolectric keeps it from earlier tests.
        java.lang.reflect.Field asked = com.evrivo.branding.BrandingConfig.class.getDeclaredField("shortcutPermission");
        asked.setAccessible(true);
        asked.set(com.evrivo.branding.BrandingConfig.getInstance(), null);
        WordsActivity words = (WordsActivity) StartTest.openDemo();
        MenuItem shortcut = shadowOf(words).getOptionsMenu().findItem(R.id.home_screen_shortcut);
        assertTrue(shortcut.isVisible());
        words.onOptionsItemSelected(shortcut);
        List<Intent> broadcasts = shadowOf((android.app.Application) app).getBroadcastIntents();
        Intent request = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", request.getAction());
        assertEquals("French-English Dictionary", request.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent launch = request.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(WordsActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("1001", launch.getStringExtra("launch_state_product"));

        // Text that another app shares comes to the share screen; so does a search link.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        assertEquals(ShareActivity.class.getName(), app.getPackageManager().queryIntentActivities(send, 0).get(0).activityInfo.name);
        ShareActivity share = (ShareActivity) link("search?query=" + Uri.encode("mon ami le chat"));
        WordSpan[] known = share.wordsFragment.spannable.getSpans(0, 15, WordSpan.class);
        assertEquals(2, known.length);
        known[1].onClick(null);
        TranslationFragment article = (TranslationFragment) share.getSupportFragmentManager().findFragmentById(R.id.translation_fragment);
        assertEquals("chat", article.getSearchWord().getWord());

        Activity other = link("wordlist?base=EnFr");
        assertTrue(other instanceof WordsActivity);
        assertEquals("1002", LaunchApplication.getCurrentProduct().id);
        android.widget.ListView list = (android.widget.ListView) other.findViewById(R.id.list);
        assertEquals("apple", ((WordItem) list.getAdapter().getItem(0)).getWord());
    }
}
