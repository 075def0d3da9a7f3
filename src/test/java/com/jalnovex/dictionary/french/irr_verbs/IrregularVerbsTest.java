/*
 * Opens the irregular verbs list from the navigation drawer and checks how it shows its rows and
 * what clicking them does. A verb the dictionary has starts its article; any other verb shows a
 * toast and starts nothing.
 */
package com.jalnovex.dictionary.french.irr_verbs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.FreshApp;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.pons_games.WordGamesTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class IrregularVerbsTest {
    @After
    public void forgetMediaWatcher() {
        FreshApp.forgetMediaWatcher();
    }

    /** The list shows each verb with its participle; a verb of the dictionary opens its article, another one is reported missing. */
    @Test
    public void aListedVerbOpensInTheDictionary() throws Exception {
        Activity verbs = WordGamesTest.openFromDrawer(AnalyticsEvent.IRREGULAR_VERBS);
        ListView list = (ListView) verbs.findViewById(R.id.irregular_verbs_list);
        // Row 1 reads "avoir – eu": the verb, a dash, then its participle.
        assertEquals("avoir – eu", list.getAdapter().getItem(1));

        // The row view is inflated fresh, and its position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent article = shadowOf(verbs).getNextStartedActivity();
        assertNotNull(article);

        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertEquals("This word is not in the dictionary.", ShadowToast.getTextOfLatestToast());
        // Only a toast appears for the absent verb; no activity is started.
        assertNull(shadowOf(verbs).getNextStartedActivity());
    }
}
