package com.jalnovex.dictionary.french;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.dictionary.WordsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The launcher opens the catalog on a first start; its first product's demo opens the sample
     * dictionary's word list, unpaid.
     */
    @Test
    public void launcherOpensTheDemoWordList() throws Exception {
        Activity activity = openDemo();

        assertTrue(activity instanceof WordsActivity);
        assertTrue(com.torvibex.dictionary.LaunchApplication.isDemoLicense());
        ListView words = (ListView) activity.findViewById(R.id.list);
        assertEquals("aller", ((TextView) words.getAdapter().getView(0, null, words).findViewById(R.id.title)).getText().toString());
        assertEquals("to go", ((TextView) words.getAdapter().getView(0, null, words).findViewById(R.id.subtitle)).getText().toString());
    }

    /** The way a user takes: the launcher, the catalog's first product, its demo; returns the word list. */
    public static Activity openDemo() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = StartApp.follow(Robolectric.buildActivity(WordsActivity.class, intent).setup().get());
        ListView catalog = (ListView) activity.findViewById(R.id.catalog_list);
        assertEquals(3, catalog.getAdapter().getCount()); // the verb tables and the grammar are under their categories
        catalog.performItemClick(catalog.getChildAt(0), 0, 0);
        activity = StartApp.follow(activity);
        activity.findViewById(R.id.demo).performClick();
        return StartApp.follow(activity);
    }
}
