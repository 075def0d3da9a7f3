package com.jalnovex.dictionary.french;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivo.core.WordItem;
import com.jalnovex.dictionary.french.catalog.FilterCategory;
import com.torvibex.MainNavDrawerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The catalog's phrasebook, verb table and grammar products: each opens its own list screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class ListKindsJobTest {
    @After
    public void tearDown() {
        FreshApp.forgetSingletons();
        com.evrivo.core.AppState.reset();
    }

    /** The catalog's row of that name opens its product, and the product its demo. */
    static Activity openDemo(Activity catalog, String name) throws Exception {
        ListView list = (ListView) catalog.findViewById(R.id.catalog_list);
        int row = 0;
        while (!name.equals(((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.name)).getText().toString())) row++;
        list.performItemClick(list.getChildAt(row), row, 0);
        Activity product = StartApp.follow(catalog);
        product.findViewById(R.id.demo).performClick();
        return StartApp.follow(product);
    }

    /** From the dictionary's demo, the drawer's entry of the category under Find dictionary opens the catalog. */
    static Activity category(FilterCategory category) throws Exception {
        Activity words = LookupJobTest.demo();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the dictionary's own search has run
        NavDrawer drawer = ((MainNavDrawerActivity) words).getDrawerController();
        int group = drawer.adapter.indexOfType(AnalyticsEvent.FIND_DICTIONARY);
        int child = 0;
        while (drawer.adapter.getChildItem(group, child).data != category) child++;
        drawer.drawerList.expandGroup(group);
        drawer.drawerList.performItemClick(null, drawer.drawerList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        drawer.toggle.onDrawerClosed(drawer.drawerList);
        Activity catalog = StartApp.follow(words);
        assertEquals(1, ((ListView) catalog.findViewById(R.id.catalog_list)).getAdapter().getCount());
        return catalog;
    }

    /** Types into the search field and waits for the search thread. */
    static ListView search(Activity words, String query) throws Exception {
        LookupJobTest.type(words, query);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return (ListView) words.findViewById(R.id.list);
    }

    static String word(ListView list, int position) {
        return ((WordItem) list.getAdapter().getItem(position)).getWord();
    }

    static String open(Activity words, int position) throws Exception {
        ((ListView) words.findViewById(R.id.list)).performItemClick(null, position, 0);
        return LookupJobTest.headword(StartApp.follow(words));
    }

    /** The phrasebook is among the catalog's products: its folders, bread crumbs, phrases and search. */
    @Test
    public void phrasebookOpensFromTheCatalog() throws Exception {
        Activity words = openDemo(CatalogJobTest.openCatalog(), "French-English Phrasebook");
        ListView list = (ListView) words.findViewById(R.id.list);
        assertEquals("Au restaurant", word(list, 1));
        list.performItemClick(null, 1, 0);
        assertEquals("Au restaurant", ((TextView) words.findViewById(R.id.bread_crumbs_text)).getText().toString());
        assertFalse(words.findViewById(R.id.input_fld).isShown());
        assertEquals("L&#39;addition, s&#39;il vous plaît.", open(words, 1));
        words.findViewById(R.id.bread_crumbs_view_clickable).performClick();
        assertEquals("Salutations", word(list, 0));
        list = search(words, "l'add");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("L'addition, s'il vous plaît.", word(list, 0));
    }

    /** The verb tables are under their category: the verbs' list and a verb's table. */
    @Test
    public void verbTablesOpenFromTheirCategory() throws Exception {
        Activity words = openDemo(category(FilterCategory.VERBTABELLEN), "French Verb Tables");
        ListView list = (ListView) words.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("être", open(words, 1));
    }

    /** The grammar is under its category: its chapters, bread crumbs, articles and full-text search. */
    @Test
    public void grammarOpensFromItsCategory() throws Exception {
        Activity words = openDemo(category(FilterCategory.GRAMMATIK), "French Grammar");
        ListView list = (ListView) words.findViewById(R.id.list);
        list.performItemClick(null, 0, 0);
        assertEquals("Articles", ((TextView) words.findViewById(R.id.bread_crumbs_text)).getText().toString());
        assertEquals("L&#39;article défini", open(words, 0));
        words.findViewById(R.id.bread_crumbs_view_clickable).performClick();
        assertEquals("Le pluriel", word(list, 1));
        list = search(words, "maisons");
        assertEquals("Le pluriel", word(list, 0));
        assertEquals("Le pluriel", open(words, 0));
    }
}
