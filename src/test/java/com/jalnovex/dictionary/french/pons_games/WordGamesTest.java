/*
 * Robolectric tests that drive the word-games hub and its five games through their screens, from
 * the demo's drawer entry to each game's win screen. A test opens the hub, picks the free topic in
 * the vocabulary picker, starts a game, and then plays it by reading what the game exposes:
 * Memory's card tags, the combinator's cell texts, the letter grid of Alphabet soup and the
 * laid-out cells of Snake. The static helpers openFromDrawer, demo, chooseAnimals, startGame and
 * won carry each test through those steps, and SpellingGameTest reuses openFromDrawer and demo.
 * Because Robolectric does not launch a started activity itself, each hop follows the recorded
 * intent, through StartApp.follow or Robolectric.buildActivity.
 */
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
import com.jalnovex.dictionary.french.LookupJobTest;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.StartApp;
import com.jalnovex.dictionary.french.pons_games.alphabet_soup.AlphabetSoupFragment;
import com.jalnovex.dictionary.french.pons_games.profitest.ProfitestFragment;
import com.jalnovex.dictionary.french.pons_games.snake.SnakeFragment;
import com.jalnovex.dictionary.french.pons_games.wordcombination.WordcombinatorFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        return LookupJobTest.demo();
    }

    /** The demo's drawer entry of the event, opened as a user taps it; returns what it starts. */
    public static Activity openFromDrawer(AnalyticsEvent event) throws Exception {
        // Every drawer search starts from a fresh demo activity, so each call builds a new one.
        Activity activity = demo();
        DrawerLayout layout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        ExpandableListView drawer = (ExpandableListView) activity.findViewById(R.id.left_drawer);
        // Walks each group and each child of the drawer's adapter and compares the DrawerItem's
        // type with the event; the first match wins, and the loop never gets past it.
        for (int group = 0; group < drawer.getExpandableListAdapter().getGroupCount(); group++) {
            for (int child = 0; child < drawer.getExpandableListAdapter().getChildrenCount(group); child++) {
                if (((DrawerItem) drawer.getExpandableListAdapter().getChild(group, child)).type == event) {
                    // The false argument opens the drawer without animation, so no frames are left
                    // pending. The entry's group is then expanded, as the user would see it before
                    // tapping.
                    layout.openDrawer(Gravity.START, false);
                    drawer.expandGroup(group);
                    // As a tap on the entry's row: the list hands it to its child-click listener.
                    java.lang.reflect.Field listener = ExpandableListView.class.getDeclaredField("mOnChildClickListener");
                    listener.setAccessible(true);
                    ((ExpandableListView.OnChildClickListener) listener.get(drawer)).onChildClick(drawer, null, group, child, child);
                    layout.closeDrawer(Gravity.START, false);
                    // The tap has started an activity, and follow returns that started activity to
                    // the caller.
                    return StartApp.follow(activity);
                }
            }
        }
        // fail throws an AssertionError, so the return after it only satisfies the compiler.
        fail("no drawer entry " + event);
        return null;
    }

    /** Chooses the free topic in the hub's picker; the choice is saved when the picker is left. */
    static void chooseAnimals(Activity hub) {
        // The click starts the picker but does not run it; the next line builds it from the intent
        // the hub recorded and sets it up.
        hub.findViewById(R.id.settings_change_own_vocabulary).performClick();
        ActivityController<? extends Activity> picker = Robolectric.buildActivity(com.jalnovex.dictionary.french.pons_games.game_settings.SettingsGamesActivityGroups.class, shadowOf(hub).getNextStartedActivity()).setup();
        ListView topics = (ListView) picker.get().findViewById(R.id.settings_groups_list);
        // The picker must offer exactly three topics, and the first of them must read "Animaux";
        // later tests rely on index 0 being that topic.
        assertEquals(3, topics.getAdapter().getCount());
        View animals = topics.getAdapter().getView(0, null, topics);
        assertEquals("Animaux", ((TextView) animals.findViewById(R.id.settings_game_catalog_name)).getText().toString());
        topics.performItemClick(animals, 0, 0);
        // Back and then pause, stop and destroy take the picker through its whole exit, which is
        // when the choice is saved. Without these calls the hub would see no chosen topic.
        picker.get().onBackPressed();
        picker.pause().stop().destroy();
    }

    /**
     * Builds a fresh row view with the adapter for the given position and clicks it with id 0. The
     * tests only rely on the position, not on the row's id.
     */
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
        // The hub lists five games, and the last one, at index 4, is the Profi test.
        assertEquals(5, games.getAdapter().getCount());
        assertEquals("Profi test", games.getAdapter().getItem(4));

        chooseAnimals(hub);

        // Index 0 in the hub's list is Memory, which then starts from the hub.
        click(games, 0);
        Activity game = StartApp.follow(hub);
        ViewGroup board = (ViewGroup) game.findViewById(R.id.game_board);
        // Twelve cards make six pairs.
        assertEquals(12, board.getChildCount());
        Map<Integer, List<TextView>> pairs = new TreeMap<Integer, List<TextView>>();
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < board.getChildCount(); i++) {
            // Each card's tag is an Object array holding its text at 0 and its pair number at 1.
            // The TreeMap groups the two cards of each pair under that number, for example pair 0
            // maps to the two cards whose texts translate each other.
            Object[] card = (Object[]) board.getChildAt(i).getTag();
            texts.add((String) card[0]);
            if (!pairs.containsKey(card[1])) pairs.put((Integer) card[1], new ArrayList<TextView>());
            pairs.get(card[1]).add((TextView) board.getChildAt(i));
        }
        assertTrue(texts.contains("chat") && texts.contains("cat") && texts.contains("vache") && texts.contains("cow"));

        // Tapping one card of pair 0 and one of pair 1 makes a wrong pair. The untouched card of
        // pair 2 still shows "?", while the tapped card stays face up, marked.
        pairs.get(0).get(0).performClick();
        pairs.get(1).get(0).performClick();
        assertEquals("?", pairs.get(2).get(0).getText().toString());
        assertNotEquals("?", pairs.get(1).get(0).getText().toString());
        // The first tap of pair 2 turns the wrong pair back. Then pairs 2, 3, 4, 5 and 0 are
        // matched in that order, so pair 1 is left face down.
        for (int pair : new int[] {2, 3, 4, 5, 0}) {
            pairs.get(pair).get(0).performClick();
            pairs.get(pair).get(1).performClick();
        }
        assertEquals("?", pairs.get(1).get(0).getText().toString());
        pairs.get(1).get(0).performClick();
        pairs.get(1).get(1).performClick();
        // Idling the main looper for a second runs the delayed work that brings up the win screen
        // after the last match.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Well done! You solved Memory.", ((TextView) game.findViewById(R.id.congrtext)).getText().toString());

        // Restart removes the win text and deals a new board, whose first card is face down again.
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
        // With no words chosen, Memory opens the settings dialog instead of starting a game.
        click(games, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GameSettingsDialog);
        assertNull(shadowOf(hub).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        // Index 2 is one of the games the demo does not play, so it shows the demo dialog and
        // starts nothing.
        click(games, 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DemoDialog);
        assertNull(shadowOf(hub).getNextStartedActivity());

        hub.findViewById(R.id.settings_change_own_vocabulary).performClick();
        Activity picker = StartApp.follow(hub);
        ListView topics = (ListView) picker.findViewById(R.id.settings_groups_list);
        // Topic 1 is locked in the demo, so tapping it opens the demo dialog over the picker.
        View house = topics.getAdapter().getView(1, null, topics);
        topics.performItemClick(house, 1, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DemoDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Returns the resource id that the row's status drawable was created from, read through
     * Robolectric's shadow, so it can be compared with R.drawable constants.
     */
    static int status(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return shadowOf(((android.widget.ImageView) row.findViewById(R.id.settings_game_catalog_status)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The picker opens a topic's level; the words chosen there mark only their topic, as partly
     * chosen, and they are what Memory deals.
     */
    @Test
    public void wordsChosenInATopicsLevelAreDealt() throws Exception {
        Activity hub = openFromDrawer(AnalyticsEvent.PONS_GAMES);
        hub.findViewById(R.id.settings_change_own_vocabulary).performClick();
        Activity picker = StartApp.follow(hub);
        ListView list = (ListView) picker.findViewById(R.id.settings_groups_list);
        // The row's subcatalog button opens the level screen. Like the picker in chooseAnimals, it
        // is built from the recorded intent.
        list.getAdapter().getView(0, null, list).findViewById(R.id.settings_go_to_subcatalog).performClick();
        ActivityController<? extends Activity> level = Robolectric.buildActivity(com.jalnovex.dictionary.french.pons_games.game_settings.SettingsGamesActivityGroups.class, shadowOf(picker).getNextStartedActivity()).setup();
        list = (ListView) level.get().findViewById(R.id.settings_groups_list);
        assertEquals(6, list.getAdapter().getCount());
        // Clicks all six of the level's words, so each of them is chosen.
        for (int i = 0; i < 6; i++) click(list, i);
        level.get().onBackPressed();
        level.pause().stop().destroy();
        // Leaving the level starts the picker again, and follow picks up that new picker so its
        // rows can be read.
        picker = StartApp.follow(level.get());
        list = (ListView) picker.findViewById(R.id.settings_groups_list);
        // Only topic 0 changes its mark, to state_yellow, while topic 1 keeps state_grey.
        assertEquals(R.drawable.state_yellow, status(list, 0));
        assertEquals(R.drawable.state_grey, status(list, 1));
        picker.finish();

        click((ListView) hub.findViewById(R.id.settings_games_list), 0);
        ViewGroup board = (ViewGroup) StartApp.follow(hub).findViewById(R.id.game_board);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < board.getChildCount(); i++) texts.add((String) ((Object[]) board.getChildAt(i).getTag())[0]);
        assertEquals(12, texts.size());
        // The twelve cards must hold all six chosen words in both languages.
        assertTrue(texts.containsAll(FRENCH) && texts.containsAll(ENGLISH));
    }

    /**
     * ENGLISH and FRENCH are parallel lists: the French word at index i answers the English word
     * at index i. For example, "dog" is at index 1, so FRENCH.get(1) gives "chien".
     */
    static final List<String> ENGLISH = java.util.Arrays.asList("cat", "dog", "bird", "horse", "fish", "cow");
    static final List<String> FRENCH = java.util.Arrays.asList("chat", "chien", "oiseau", "cheval", "poisson", "vache");

    /** The game, as the hub starts it for a full version, with the free topic chosen. */
    static Activity startGame(Class fragment, int number) throws Exception {
        // Goes through the hub only to choose the topic. The game itself is built directly from an
        // intent carrying the game fragment's class name, the language pair and curgamenum.
        Activity hub = openFromDrawer(AnalyticsEvent.PONS_GAMES);
        chooseAnimals(hub);
        Intent intent = new Intent(hub, GameActivity.class).putExtra("gameClass", fragment.getCanonicalName())
                .putExtra("changedLangTo", "en").putExtra("changedLangFrom", "fr").putExtra("typeofsample", 0).putExtra("curgamenum", number);
        Activity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // Idles the main looper for a second so work the game posted during setup has run before
        // the test reads the board.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return game;
    }

    /**
     * Idles the main looper for a second, then returns the win text, or null while no win screen
     * is shown.
     */
    static String won(Activity game) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView text = (TextView) game.findViewById(R.id.congrtext);
        return text == null ? null : text.getText().toString();
    }

    /** The Profi test: a wrong translation is marked and cleared again, the right one wins. */
    @Test
    public void profiTestJudgesTheTypedWord() throws Exception {
        Activity game = startGame(ProfitestFragment.class, 4);
        String question = ((TextView) game.findViewById(R.id.question_text_view)).getText().toString();
        EditText field = (EditText) game.findViewById(R.id.answer_text_field);

        // "loup" is not in the topic, so the check neither wins nor keeps the text; the field is
        // emptied.
        field.setText("loup");
        game.findViewById(R.id.check_button).performClick();
        assertNull(won(game));
        assertEquals("", field.getText().toString());

        // Looks up the question's French translation and types it in capitals; it still wins, so
        // the answer is judged without regard to case.
        field.setText(FRENCH.get(ENGLISH.indexOf(question)).toUpperCase());
        game.findViewById(R.id.check_button).performClick();
        assertEquals("Well done! You solved Profi test.", won(game));
    }

    /** The word combinator: a wrong answer for a question is marked failed, right ones pair up and win. */
    @Test
    public void wordCombinatorPairsQuestionsWithTheirAnswers() throws Exception {
        Activity game = startGame(WordcombinatorFragment.class, 1);
        ViewGroup board = (ViewGroup) game.findViewById(R.id.game_board);
        // Keys each cell by its shown text. Having twelve distinct keys proves that all six
        // English words and all six French words are on the board.
        Map<String, View> cells = new java.util.HashMap<String, View>();
        for (int i = 0; i < board.getChildCount(); i++) {
            cells.put(((TextView) board.getChildAt(i)).getText().toString(), board.getChildAt(i));
        }
        assertEquals(12, cells.size());
        // "cat" followed by "chien" is a wrong match, and the answer's cell gets the failed
        // background.
        cells.get("cat").performClick();
        cells.get("chien").performClick();
        assertEquals(R.drawable.game_cell_failed, shadowOf(cells.get("chien").getBackground()).getCreatedFromResId());
        // Each English word followed by its French partner turns the French cell to the win
        // background. The sixth match brings the win screen.
        for (int i = 0; i < 6; i++) {
            cells.get(ENGLISH.get(i)).performClick();
            cells.get(FRENCH.get(i)).performClick();
            assertEquals(R.drawable.game_cell_win, shadowOf(cells.get(FRENCH.get(i)).getBackground()).getCreatedFromResId());
        }
        assertEquals("Well done! You solved Word combinator.", won(game));
    }

    /** Alphabet soup: letters off the answer show a wrong input, which clears; the hidden answer wins. */
    @Test
    public void alphabetSoupSpellsTheHiddenAnswer() throws Exception {
        Activity game = startGame(AlphabetSoupFragment.class, 3);
        // Takes the question's French answer in capitals, as the grid's cells are compared with it
        // exactly.
        String answer = FRENCH.get(ENGLISH.indexOf(((TextView) game.findViewById(R.id.question_text_view)).getText().toString())).toUpperCase();
        android.widget.GridLayout board = (android.widget.GridLayout) game.findViewById(R.id.game_board);
        // The column count is used for both width and height, so the search assumes a square grid.
        int size = board.getColumnCount();
        List<View> path = null;
        for (int line = 0; line < size && path == null; line++) {
            for (int first = 0; first + answer.length() <= size && path == null; first++) {
                for (boolean across : new boolean[] {true, false}) {
                    List<View> cells = new ArrayList<View>();
                    String text = "";
                    for (int i = 0; i < answer.length(); i++) {
                        View cell = board.getChildAt(across ? line * size + first + i : (first + i) * size + line);
                        cells.add(cell);
                        text += ((TextView) cell).getText();
                    }
                    if (text.equals(answer) && path == null) path = cells;
                }
            }
        }
        assertNotNull(path);
        TextView input = (TextView) game.findViewById(R.id.answer_text_field);
        // Tapping only the answer's second letter puts just that letter in the input, which is not
        // the answer.
        path.get(1).performClick();
        assertEquals(answer.substring(1, 2), input.getText().toString());
        game.findViewById(R.id.clear_button).performClick();
        assertEquals("", input.getText().toString());
        for (View cell : path) {
            cell.performClick();
        }
        assertEquals("Well done! You solved Alphabet soup.", won(game));
    }

    /**
     * Dispatches a synthetic DragEvent that carries only the given action, built with
     * Robolectric's DragEventBuilder.
     */
    static void drag(View cell, int action) throws Exception {
        cell.dispatchDragEvent(org.robolectric.shadows.DragEventBuilder.newBuilder().setAction(action).build());
    }

    /** Snake: a path off the answer fails and clears, the answer's path through the letters wins. */
    @Test
    public void snakeFollowsTheAnswersPath() throws Exception {
        Activity game = startGame(SnakeFragment.class, 2);
        // The answer is not put in capitals here, because findPath compares letters without regard
        // to case.
        String answer = FRENCH.get(ENGLISH.indexOf(((TextView) game.findViewById(R.id.question_text_view)).getText().toString()));
        ViewGroup layout = (ViewGroup) game.findViewById(R.id.game_layout);
        List<TextView> cells = new ArrayList<TextView>();
        // Only children with the cell id are letter cells; the layout's other children are
        // skipped.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getId() == R.id.cell_text_view) cells.add((TextView) layout.getChildAt(i));
        }
        // Counts the leading cells whose top margin equals the first cell's, which is the length
        // of the first row. If cells 0 to 4 share a top margin and cell 5 does not, columns is 5.
        // This relies on the cells being listed row by row.
        int columns = 0;
        while (columns < cells.size() && ((android.widget.FrameLayout.LayoutParams) cells.get(columns).getLayoutParams()).topMargin == ((android.widget.FrameLayout.LayoutParams) cells.get(0).getLayoutParams()).topMargin) columns++;
        List<Integer> path = findPath(cells, columns, answer.toUpperCase(), new ArrayList<Integer>());
        assertNotNull(path);
        // Picks a single cell that is not the path's start: cell 1 if the path begins at cell 0,
        // else cell 0.
        int wrong = path.get(0) == 0 ? 1 : 0;
        // A cell's background level is its state: 0 unselected, 2 failed.
        touch(cells.get(wrong));
        drag(cells.get(wrong), android.view.DragEvent.ACTION_DRAG_ENTERED);
        drag(cells.get(wrong), android.view.DragEvent.ACTION_DRAG_ENDED);
        // A one-cell path fails and shows level 2. After the second of idling inside won, it is
        // back to level 0 and there is no win.
        assertEquals(2, cells.get(wrong).getBackground().getLevel());
        assertNull(won(game));
        assertEquals(0, cells.get(wrong).getBackground().getLevel());
        // Touches down on the first letter, drags through every path cell in order, and ends the
        // drag on the start cell.
        touch(cells.get(path.get(0)));
        for (int index : path) drag(cells.get(index), android.view.DragEvent.ACTION_DRAG_ENTERED);
        drag(cells.get(path.get(0)), android.view.DragEvent.ACTION_DRAG_ENDED);
        assertEquals("Well done! You solved Snake.", won(game));
    }

    /**
     * Sends an ACTION_DOWN at point (1, 1) with down time and event time 0, which starts the
     * cell's selection.
     */
    static void touch(View cell) {
        cell.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** Cell indices (row by row) of a path of neighbouring letters that spells rest. */
    static List<Integer> findPath(List<TextView> cells, int columns, String rest, List<Integer> path) {
        // No letters left means the path spells the whole word.
        if (rest.isEmpty()) return path;
        for (int i = 0; i < cells.size(); i++) {
            // Skips cells already on the path and cells whose letter differs from the next one
            // needed.
            if (path.contains(i) || !cells.get(i).getText().toString().equalsIgnoreCase(rest.substring(0, 1))) continue;
            if (!path.isEmpty()) {
                int last = path.get(path.size() - 1);
                // A neighbour sits in the same row with an index one apart, or directly above or
                // below with an index columns apart. With 5 columns, cells 4 and 5 differ by 1 but
                // lie in rows 0 and 1, so they are not neighbours; cells 4 and 9 are.
                boolean next = (Math.abs(i - last) == 1 && i / columns == last / columns) || Math.abs(i - last) == columns;
                if (!next) continue;
            }
            // Extends a copy of the path, so the caller's path stays as it was for the next
            // candidate cell.
            List<Integer> longer = new ArrayList<Integer>(path);
            longer.add(i);
            List<Integer> found = findPath(cells, columns, rest.substring(1), longer);
            if (found != null) return found;
        }
        // Null tells the caller that no cell continues the path, so it tries its next candidate.
        return null;
    }
}
