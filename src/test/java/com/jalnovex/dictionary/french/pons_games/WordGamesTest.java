package com.jalnovex.dictionary.french.pons_games;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.DemoDialog;
import com.jalnovex.dictionary.french.DrawerItem;
import com.jalnovex.dictionary.french.FreshApp;
import com.jalnovex.dictionary.french.GameSettingsDialog;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.StartApp;
import com.jalnovex.dictionary.french.pons_games.profitest.ProfitestFragment;
import com.torvibex.dictionary.WordsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class WordGamesTest {
    @After
    public void forgetMediaWatcher() {
        FreshApp.forgetMediaWatcher();
    }

    /** StartTest's path to the sample dictionary's demo word list. */
    public static Activity demo() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = StartApp.follow(Robolectric.buildActivity(WordsActivity.class, intent).setup().get());
        // The app keeps its singletons from one test to the next: a later start may open the
        // product screen straight away.
        ListView catalog = (ListView) activity.findViewById(R.id.catalog_list);
        if (catalog != null) {
            catalog.performItemClick(catalog.getChildAt(0), 0, 0);
            activity = StartApp.follow(activity);
        }
        activity.findViewById(R.id.demo).performClick();
        return StartApp.follow(activity);
    }

    /** The demo's drawer entry of the event, opened as a user taps it; returns what it starts. */
    public static Activity openFromDrawer(AnalyticsEvent event) throws Exception {
        Activity activity = demo();
        DrawerLayout layout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        ExpandableListView drawer = (ExpandableListView) activity.findViewById(R.id.left_drawer);
        for (int group = 0; group < drawer.getExpandableListAdapter().getGroupCount(); group++) {
            for (int child = 0; child < drawer.getExpandableListAdapter().getChildrenCount(group); child++) {
                if (((DrawerItem) drawer.getExpandableListAdapter().getChild(group, child)).type == event) {
                    layout.openDrawer(Gravity.START, false);
                    drawer.expandGroup(group);
                    // As a tap on the entry's row: the list hands it to its child-click listener.
                    java.lang.reflect.Field listener = ExpandableListView.class.getDeclaredField("mOnChildClickListener");
                    listener.setAccessible(true);
                    ((ExpandableListView.OnChildClickListener) listener.get(drawer)).onChildClick(drawer, null, group, child, child);
                    layout.closeDrawer(Gravity.START, false);
                    return StartApp.follow(activity);
                }
            }
        }
        fail("no drawer entry " + event);
        return null;
    }

    /** Chooses the free topic in the hub's picker; the choice is saved when the picker is left. */
    static void chooseAnimals(Activity hub) {
        hub.findViewById(R.id.settings_change_own_vocabulary).performClick();
        ActivityController<? extends Activity> picker = Robolectric.buildActivity(com.jalnovex.dictionary.french.pons_games.game_settings.SettingsGamesActivityGroups.class, shadowOf(hub).getNextStartedActivity()).setup();
        ListView topics = (ListView) picker.get().findViewById(R.id.settings_groups_list);
        assertEquals(3, topics.getAdapter().getCount());
        View animals = topics.getAdapter().getView(0, null, topics);
        assertEquals("Animaux", ((TextView) animals.findViewById(R.id.settings_game_catalog_name)).getText().toString());
        topics.performItemClick(animals, 0, 0);
        picker.get().onBackPressed();
        picker.pause().stop().destroy();
    }

    static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /**
     * The hub lists the five games; the picker offers the game base's topics, and the topic
     * chosen there is what Memory deals: a wrong pair is marked and turns back at the next tap,
     * matched pairs stay open, and the last one leads to the win screen, whose button deals anew.
     */
    @Test
    public void memoryWithTheChosenTopicEndsOnTheWinScreen() throws Exception {
        Activity hub = openFromDrawer(AnalyticsEvent.PONS_GAMES);
        ListView games = (ListView) hub.findViewById(R.id.settings_games_list);
        assertEquals(5, games.getAdapter().getCount());
        assertEquals("Profi test", games.getAdapter().getItem(4));

        chooseAnimals(hub);

        click(games, 0);
        Activity game = StartApp.follow(hub);
        ViewGroup board = (ViewGroup) game.findViewById(R.id.game_board);
        assertEquals(12, board.getChildCount());
        Map<Integer, List<TextView>> pairs = new TreeMap<Integer, List<TextView>>();
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < board.getChildCount(); i++) {
            Object[] card = (Object[]) board.getChildAt(i).getTag();
            texts.add((String) card[0]);
            if (!pairs.containsKey(card[1])) pairs.put((Integer) card[1], new ArrayList<TextView>());
            pairs.get(card[1]).add((TextView) board.getChildAt(i));
        }
        assertTrue(texts.contains("chat") && texts.contains("cat") && texts.contains("vache") && texts.contains("cow"));

        pairs.get(0).get(0).performClick();
        pairs.get(1).get(0).performClick();
        assertEquals("?", pairs.get(2).get(0).getText().toString());
        assertNotEquals("?", pairs.get(1).get(0).getText().toString());
        for (int pair : new int[] {2, 3, 4, 5, 0}) {
            pairs.get(pair).get(0).performClick();
            pairs.get(pair).get(1).performClick();
        }
        assertEquals("?", pairs.get(1).get(0).getText().toString());
        pairs.get(1).get(0).performClick();
        pairs.get(1).get(1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Well done! You solved Memory.", ((TextView) game.findViewById(R.id.congrtext)).getText().toString());

        game.findViewById(R.id.button_restart_profi).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(game.findViewById(R.id.congrtext));
        assertEquals("?", ((TextView) ((ViewGroup) game.findViewById(R.id.game_board)).getChildAt(0)).getText().toString());
    }

    /**
     * The demo plays only Memory, and only with enough words chosen: else the hub asks for
     * vocabulary; the other games and the locked topics open the demo dialog.
     */
    @Test
    public void theDemoOffersMemoryWithFreeWordsOnly() throws Exception {
        Activity hub = openFromDrawer(AnalyticsEvent.PONS_GAMES);
        ListView games = (ListView) hub.findViewById(R.id.settings_games_list);
        click(games, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GameSettingsDialog);
        assertNull(shadowOf(hub).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        click(games, 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DemoDialog);
        assertNull(shadowOf(hub).getNextStartedActivity());

        hub.findViewById(R.id.settings_change_own_vocabulary).performClick();
        Activity picker = StartApp.follow(hub);
        ListView topics = (ListView) picker.findViewById(R.id.settings_groups_list);
        View house = topics.getAdapter().getView(1, null, topics);
        topics.performItemClick(house, 1, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DemoDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The Profi test, as the hub starts it for a full version: a wrong translation is marked and
     * cleared again, the right one leads to the win screen.
     */
    @Test
    public void profiTestJudgesTheTypedWord() throws Exception {
        Activity hub = openFromDrawer(AnalyticsEvent.PONS_GAMES);
        chooseAnimals(hub);
        Intent intent = new Intent(hub, GameActivity.class).putExtra("gameClass", ProfitestFragment.class.getCanonicalName())
                .putExtra("changedLangTo", "en").putExtra("changedLangFrom", "fr").putExtra("typeofsample", 0).putExtra("curgamenum", 4);
        Activity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        String question = ((TextView) game.findViewById(R.id.question_text_view)).getText().toString();
        String[] english = {"cat", "dog", "bird", "horse", "fish", "cow"};
        String answer = new String[] {"chat", "chien", "oiseau", "cheval", "poisson", "vache"}[java.util.Arrays.asList(english).indexOf(question)];
        EditText field = (EditText) game.findViewById(R.id.answer_text_field);

        field.setText("loup");
        game.findViewById(R.id.check_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("", field.getText().toString());
        assertNull(game.findViewById(R.id.congrtext));

        field.setText(answer.toUpperCase());
        game.findViewById(R.id.check_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Well done! You solved Profi test.", ((TextView) game.findViewById(R.id.congrtext)).getText().toString());
    }
}
