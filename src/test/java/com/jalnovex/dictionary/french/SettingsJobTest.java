/*
 * Robolectric tests check the settings reached from the navigation drawer. fromDrawer clicks a
 * drawer entry of a given type and closes the drawer. fontScreen opens the font screen from the
 * first settings row, and the tests check that its bars map to sizes, that only changes are saved,
 * and that the word list and article apply them. A third test toggles My View blocks and the
 * hidden blocks reported through the hide-blocks page's "hbs" bridge. forget runs before and after
 * each test and puts the singletons, list text size and scale back to defaults.
 */
package com.jalnovex.dictionary.french;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrivo.core.AppState;
import com.torvibex.MainNavDrawerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class SettingsJobTest {
    /**
     * Runs both before and after each test. List text size 0 and scale 100 are the starting values
     * the bar assertions expect, whatever an earlier test saved.
     */
    @Before
    @After
    public void forget() {
        FreshApp.forgetSingletons();
        AppState.setListTextSize(0);
        AppState.setScale(100);
    }

    /** StartTest's way to the demo word list. */
    static Activity demoWords() throws Exception {
        Activity product = CatalogJobTest.openFirstProduct(CatalogJobTest.openCatalog());
        product.findViewById(R.id.demo).performClick();
        return StartApp.follow(product);
    }

    /** Clicks the drawer's group or entry of the type and closes the drawer, as a user would. */
    static Activity fromDrawer(Activity activity, AnalyticsEvent type) throws Exception {
        NavDrawer drawer = ((MainNavDrawerActivity) activity).getDrawerController();
        ExpandableListView list = drawer.drawerList;
        // Starts from the group of that type. Any child of that type overrides it, the last one
        // found wins, and its group is expanded first so that a flat list position exists for it.
        long position = ExpandableListView.getPackedPositionForGroup(drawer.adapter.indexOfType(type));
        for (int g = 0; g < drawer.adapter.getGroupCount(); g++) {
            for (int c = 0; c < drawer.adapter.getChildrenCount(g); c++) {
                if (drawer.adapter.getChildItem(g, c).type == type) {
                    list.expandGroup(g);
                    position = ExpandableListView.getPackedPositionForChild(g, c);
                }
            }
        }
        list.performItemClick(null, list.getFlatListPosition(position), 0);
        // The drawer's entry runs once the drawer reports it has closed, so closing is needed
        // before StartApp.follow.
        drawer.toggle.onDrawerClosed(list);
        return StartApp.follow(activity);
    }

    static ActivityController<SettingsFontActivity> fontScreen(Activity words) throws Exception {
        Activity settings = fromDrawer(words, AnalyticsEvent.SETTINGS);
        ((LinearLayout) settings.findViewById(R.id.settings_list)).getChildAt(0).performClick();
        // The font screen is built from the intent the first settings row started, and setup()
        // brings it to resumed.
        return Robolectric.buildActivity(SettingsFontActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
    }

    /**
     * The font screen's bars change its previews; leaving it saves the sizes, and the word list and
     * the article use them when shown again.
     */
    @Test
    public void fontSizesApplyToTheListAndTheArticle() throws Exception {
        Activity words = demoWords();
        ActivityController<SettingsFontActivity> font = fontScreen(words);
        ((SeekBar) font.get().findViewById(R.id.listtexts)).setProgress(100);
        ((SeekBar) font.get().findViewById(R.id.articlefonts)).setProgress(50);
        // At the list bar's end, 100, the preview text size is 32. At article bar 50, the preview
        // page uses font-size:150%.
        assertEquals(32f, ((TextView) font.get().findViewById(R.id.listtextv)).getTextSize(), 0.01);
        WebView preview = (WebView) font.get().findViewById(R.id.articlefontw);
        assertTrue(shadowOf(preview).getLastLoadDataWithBaseURL().data.contains("font-size:150%"));
        // Leaving the screen saves the sizes, so the word list, shown again, uses them.
        font.pause().stop().destroy();

        ListView list = (ListView) words.findViewById(R.id.list);
        // The row is rebuilt by the adapter, so it picks up the saved size of 32.
        assertEquals(32f, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getTextSize(), 0.01);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity article = StartApp.follow(words);
        WebView page = (WebView) article.findViewById(R.id.web);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("body{font-size:150%;}"));
    }

    /** The bars' ends are the ranges' ends; a screen left unchanged saves nothing. */
    @Test
    public void barsMapOntoTheRangesAndOnlyChangesAreSaved() throws Exception {
        ActivityController<SettingsFontActivity> font = fontScreen(demoWords());
        SeekBar list = (SeekBar) font.get().findViewById(R.id.listtexts);
        SeekBar article = (SeekBar) font.get().findViewById(R.id.articlefonts);
        // Default sizes put the list bar at 30 and the article bar at 25. Pausing without a change
        // writes neither preference key.
        assertEquals(30, list.getProgress());
        assertEquals(25, article.getProgress());
        font.pause();
        assertFalse(AppState.getPreferences(font.get()).contains("font_size"));
        assertFalse(AppState.getPreferences(font.get()).contains("list_text_size"));

        font.resume();
        list.setProgress(0);
        article.setProgress(1);
        font.pause();
        // List bar 0 saves 12 under list_text_size. Article bar 1 saves 52 under font_size, and
        // AppState's scale reads the same 52. With 25 giving 100 and 50 giving 150, each bar step
        // is 2 percentage points.
        assertEquals(12f, AppState.getPreferences(font.get()).getFloat("list_text_size", -1), 0.01);
        assertEquals(52, AppState.getPreferences(font.get()).getInt("font_size", -1));
        assertEquals(52, AppState.getScale());
    }

    /**
     * My View keeps each block's choice once made, and lists the chosen ones; the hidden blocks
     * of a product are kept as a ";"-ended list that a block joins once and leaves again.
     */
    @Test
    public void myViewAndHiddenBlockChoicesAreKept() throws Exception {
        Activity settings = fromDrawer(demoWords(), AnalyticsEvent.SETTINGS);
        LinearLayout rows = (LinearLayout) settings.findViewById(R.id.settings_list);
        // Settings row 2 opens My View. Clicking block 2 twice lists it and then unlists it, but
        // its state stays kept, so the states hold one entry while the ids are empty.
        rows.getChildAt(2).performClick();
        Activity myView = StartApp.follow(settings);
        LinearLayout blocks = (LinearLayout) myView.findViewById(R.id.settings_list);
        blocks.getChildAt(2).performClick();
        assertEquals(java.util.Collections.singletonList(2), SettingsMyViewFragment.getThematicIds());
        blocks.getChildAt(2).performClick();
        assertTrue(SettingsMyViewFragment.getThematicIds().isEmpty());
        assertEquals(1, SettingsMyViewFragment.getThematicStates().size());

        // The hide-blocks screen shows the sample article; its page script reports each tapped
        // block through the "hbs" bridge, as the taps below do.
        rows.getChildAt(1).performClick();
        com.torvibex.dictionary.SettingsHideBlocksActivity screen = (com.torvibex.dictionary.SettingsHideBlocksActivity) StartApp.follow(settings);
        // The sample article's WebView is the second child of the hide-blocks control fragment's
        // view.
        WebView page = (WebView) ((android.view.ViewGroup) screen.getSupportFragmentManager()
                .findFragmentById(R.id.settings_hide_blocks_control_fragment).getView()).getChildAt(1);
        assertEquals("shdd:/translation", shadowOf(page).getLastLoadDataWithBaseURL().baseUrl);
        Object bridge = shadowOf(page).getJavascriptInterface("hbs");
        // changed is declared on the bridge class's superclass, so it is taken from there and made
        // accessible before being invoked.
        java.lang.reflect.Method changed = bridge.getClass().getSuperclass().getDeclaredMethod("changed", String.class, boolean.class);
        changed.setAccessible(true);
        // Examples is reported hidden twice, but joins only once. Grammar joins after it. Examples
        // is then shown again and leaves, so only "Grammar;" remains.
        for (Object[] tap : new Object[][] {{"Examples", true}, {"Examples", true}, {"Grammar", true}, {"Examples", false}}) {
            changed.invoke(bridge, tap);
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        com.jalnovex.dictionary.french.catalog.HiddenBlocks hidden =
                com.jalnovex.dictionary.french.catalog.HiddenBlocks.forProduct(com.torvibex.dictionary.LaunchApplication.getCurrentProduct());
        assertEquals("Grammar;", hidden.getHidden());
        assertTrue(hidden.isHidden("Grammar"));
        // An empty block name is not hidden, even though the stored list ends with ";".
        assertFalse(hidden.isHidden(""));
    }
}
