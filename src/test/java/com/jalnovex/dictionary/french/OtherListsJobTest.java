package com.jalnovex.dictionary.french;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivo.core.WordItem;
import com.torvibex.dictionary.TranslationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class OtherListsJobTest {
    @After
    public void tearDown() {
        FreshApp.forgetMediaWatcher();
    }

    /** The demo's phrasebook list, opened from the drawer as a user does. */
    static Activity openPhrasebook() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The manifest carries no versionName yet; the article's flashcard store reads it.
        Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1";
        Activity activity = LookupJobTest.demo();
        NavDrawer drawer = ((com.torvibex.MainNavDrawerActivity) activity).getDrawerController();
        int group = 0;
        while (drawer.adapter.getGroupItem(group).type != AnalyticsEvent.WISSENSWERTES) group++;
        drawer.drawerList.performItemClick(null, drawer.drawerList.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
        drawer.toggle.onDrawerClosed(drawer.drawerList); // the entry runs once the drawer has closed
        activity = StartApp.follow(activity);
        assertTrue(activity instanceof WissenwertesActivity);
        return activity;
    }

    /** On a tablet a folder's phrases show one after another in the pane beside the list. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void phrasesShowInTheTabletPane() throws Exception {
        Activity activity = openPhrasebook();
        ListView list = (ListView) activity.findViewById(R.id.list);
        list.performItemClick(null, 0, 0);
        WebView web = (WebView) activity.findViewById(R.id.web);
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Hello!"));
        list.performItemClick(null, 1, 0);
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("How are you?"));
    }

    /**
     * The sample dictionary's phrasebook list opens from the drawer: its folder is entered and left
     * by the bread crumbs, a phrase opens as an article, and back at the top leaves the screen.
     */
    @Test
    public void phrasebookListOpensFromTheDrawer() throws Exception {
        Activity activity = openPhrasebook();
        TextView crumbs = (TextView) activity.findViewById(R.id.bread_crumbs_text);
        ListView list = (ListView) activity.findViewById(R.id.list);
        assertEquals("Guide de conversation", crumbs.getText().toString());
        assertEquals("Salutations", ((WordItem) list.getAdapter().getItem(0)).getWord());
        list.performItemClick(null, 1, 0); // the demo's locked folder does not open
        assertEquals("Guide de conversation", crumbs.getText().toString());

        list.performItemClick(null, 0, 0);
        assertEquals("Guide de conversation / Salutations", crumbs.getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 1, 0);
        Activity article = StartApp.follow(activity);
        assertTrue(article instanceof TranslationActivity);
        WebView web = (WebView) article.findViewById(R.id.web);
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("How are you?"));

        activity.findViewById(R.id.bread_crumbs_view_clickable).performClick();
        assertEquals("Guide de conversation", crumbs.getText().toString());
        assertEquals("Salutations", ((WordItem) list.getAdapter().getItem(0)).getWord());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
