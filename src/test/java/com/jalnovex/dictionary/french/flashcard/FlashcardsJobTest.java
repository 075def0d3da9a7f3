/*
 * Drives the flashcard feature end to end in the simulated app. openArticle opens a dictionary
 * article; its add button creates a card box, and the navigation helper with follow reaches the
 * flashcards main screen. From there the tests run the quiz, the settings, export, deletion and
 * import. All tests share the session's card box store, read through LaunchApplication. Store
 * writes run on their own thread, so idle and settle give queued and posted work time to land
 * before the next check. Import goes through importFile, which plays the file chooser and hands
 * FCCap's result back to the main screen. Export must come before deletion, since the exported
 * file's Uri is what import reads back.
 */
package com.jalnovex.dictionary.french.flashcard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivo.core.WordItem;
import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.DownloadJobTest;
import com.jalnovex.dictionary.french.FreshApp;
import com.jalnovex.dictionary.french.NavigationHelper;
import com.jalnovex.dictionary.french.LookupJobTest;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.StartApp;
import com.jalnovex.dictionary.french.flashcard.model.CardBox;
import com.jalnovex.dictionary.french.flashcard.ui.FCCap;
import com.jalnovex.dictionary.french.flashcard.ui.FCSettingsActivity;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class FlashcardsJobTest {
    @After
    public void forgetMediaWatcher() {
        FreshApp.forgetMediaWatcher();
    }

    /**
     * From the article of "chat" a card is added; the quiz shows its front, plays its word's
     * recording, turns it, counts a right and a wrong answer and ends on the result page; export
     * writes the cards to a file; the settings list the box, switch the box and its card off and on
     * and delete the card; import reads the file back.
     */
    @Test
    public void addQuizSettingsExportImport() throws Exception {
        Activity activity = openArticle("chat");
        // The add button on this article opens a grid of its cards, which follow reaches.
        activity.findViewById(R.id.flashcards_add).performClick();
        activity = StartApp.follow(activity);
        idle();
        GridView grid = (GridView) activity.findViewById(R.id.cards_grid);
        // The article of "chat" gives exactly one card.
        assertEquals(1, grid.getChildCount());
        // After a click on its only card and the back key, the store holds one box.
        grid.getChildAt(0).performClick();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        CardBoxStore store = LaunchApplication.getInstance().getSession().getCardBoxStore();
        assertEquals(1, store.getBoxes().size());
        CardBox box = (CardBox) store.getBoxes().iterator().next();

        NavigationHelper.navigateTo((ActionBarActivity) activity, AnalyticsEvent.FLASHCARD);
        // The main screen is kept; the quiz, settings and import are all reached from it later.
        Activity main = StartApp.follow(activity);
        click((ListView) main.findViewById(R.id.list), "Start test");
        activity = StartApp.follow(main);
        idle();
        WebView front = (WebView) activity.findViewById(R.id.card_webview_one);
        String page = shadowOf(front).getLastLoadDataWithBaseURL().data;
        // The front page must contain the word "chat" exactly once and not its translation "cat",
        // which only the turned card shows.
        assertTrue(page, page.contains(">chat<") && page.indexOf(">chat<") == page.lastIndexOf(">chat<") && !page.contains(">cat<"));
        // Robolectric loads no real page, so the client's onPageFinished is called by hand to let
        // the activity react as it would after a load.
        shadowOf(front).getWebViewClient().onPageFinished(front, "shdd:/card");
        idle();
        // The sound item is checked only after the page has finished loading.
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.sound).isVisible());
        shadowOf(activity).clickMenuItem(R.id.sound);
        assertEquals(DownloadJobTest.recording("chat"), DownloadJobTest.played(activity));
        activity.findViewById(R.id.btn_turn_card_quiz).performClick();
        idle();
        WebView back = (WebView) activity.findViewById(R.id.card_webview_two);
        assertTrue(shadowOf(back).getLastLoadDataWithBaseURL().data.contains(">cat<"));
        activity.findViewById(R.id.btn_positive_quiz).performClick();
        idle();
        // The result page replaces the card in the same front web view.
        String result = shadowOf(front).getLastLoadDataWithBaseURL().data;
        assertTrue(result, result.contains("Right: 1") && result.contains("Wrong: 0"));
        // With one right answer and no wrong one, the box stands at 100.
        assertEquals(100, box.getPercentage());
        // Repeating loads a new card page, so onPageFinished has to be called again before the
        // card can be turned.
        activity.findViewById(R.id.btn_repeat_quiz).performClick();
        idle();
        shadowOf(front).getWebViewClient().onPageFinished(front, "shdd:/card");
        idle();
        activity.findViewById(R.id.btn_turn_card_quiz).performClick();
        idle();
        activity.findViewById(R.id.btn_negative_quiz).performClick();
        idle();
        result = shadowOf(front).getLastLoadDataWithBaseURL().data;
        assertTrue(result, result.contains("Right: 0") && result.contains("Wrong: 1"));
        // After the second round's wrong answer, the box's value drops from 100 to 50.
        assertEquals(50, box.getPercentage());
        activity.finish();

        // The quiz's answers are written on the store's thread; settling first lets the export
        // read them.
        settle();
        shadowOf(main).clickMenuItem(R.id.export_flashcards);
        // Export starts a chooser; the share intent it wraps carries the file's Uri in
        // EXTRA_STREAM, which is kept for the import at the end.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);

        click((ListView) main.findViewById(R.id.list), "Settings");
        // Settings are built from main's next started intent instead of through follow, so that
        // the controller can be destroyed further down.
        ActivityController<FCSettingsActivity> settings = Robolectric.buildActivity(FCSettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        activity = settings.get();
        ListView boxes = (ListView) activity.findViewById(R.id.list);
        assertEquals("chat", ((TextView) boxes.getChildAt(0).findViewById(R.id.front)).getText().toString());
        // Clicking the only box row switches it off, and a second click switches it back on.
        boxes.performItemClick(boxes.getChildAt(0), 0, 0);
        assertFalse(store.hasEnabledBox());
        boxes.performItemClick(boxes.getChildAt(0), 0, 0);
        assertTrue(store.hasEnabledBox());
        // The details icon opens the box's card grid.
        boxes.getChildAt(0).findViewById(R.id.iv_details).performClick();
        activity = StartApp.follow(activity);
        idle();
        grid = (GridView) activity.findViewById(R.id.cards_grid);
        // With a single card, switching that card off also leaves no enabled box.
        grid.getChildAt(0).performClick();
        assertFalse(store.hasEnabledBox());
        grid.getChildAt(0).performClick();
        assertTrue(store.hasEnabledBox());
        // Removing the last card after confirming empties the store and closes the grid.
        grid.getChildAt(0).findViewById(R.id.card_remove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_positive).performClick();
        assertTrue(store.getBoxes().isEmpty());
        assertTrue(activity.isFinishing());
        settle();
        settings.pause().stop().destroy(); // its receiver of the store's saves goes with it

        importFile(main, file);
        assertEquals(1, store.getBoxes().size());
        assertEquals("chat", ((CardBox) store.getBoxes().iterator().next()).getName());
        // The second import of the same file must still leave one box holding one card.
        importFile(main, file); // the same box again: its cards are merged, none doubled
        assertEquals(1, store.getBoxes().size());
        assertEquals(1, ((CardBox) store.getBoxes().iterator().next()).getCards().size());
    }

    /** Starts the app as StartTest does, opens the demo word list and there the article of a word. */
    static Activity openArticle(String word) throws Exception {
        Activity activity = LookupJobTest.demo();
        ListView words = (ListView) activity.findViewById(R.id.list);
        int i = 0;
        while (!word.equals(((WordItem) words.getAdapter().getItem(i)).getWord())) i++;
        // A freshly inflated row is passed as the clicked view, with position i and id 0.
        words.performItemClick(words.getAdapter().getView(i, null, words), i, 0);
        return StartApp.follow(activity);
    }

    /**
     * A one-card article's button adds its box and then switches it off; the quiz then has no card,
     * and the flashcards screen deletes all boxes.
     */
    @Test
    public void oneCardBoxIsSwitchedOffAndDeleted() throws Exception {
        Activity activity = openArticle("aller");
        // On a one-card article the button adds the box at once without opening a grid, so no
        // follow is needed.
        activity.findViewById(R.id.flashcards_add).performClick();
        CardBoxStore store = LaunchApplication.getInstance().getSession().getCardBoxStore();
        assertTrue(store.hasEnabledBox());
        idle();
        // The delete button switches the box off but keeps it in the store.
        activity.findViewById(R.id.flashcards_del).performClick();
        assertEquals(1, store.getBoxes().size());
        assertFalse(store.hasEnabledBox());
        idle();
        // After the box is switched off, the add button shows again.
        assertNotNull(activity.findViewById(R.id.flashcards_add));

        NavigationHelper.navigateTo((ActionBarActivity) activity, AnalyticsEvent.FLASHCARD);
        Activity main = StartApp.follow(activity);
        click((ListView) main.findViewById(R.id.list), "Start test");
        // With every box disabled, no quiz activity starts; a dialog explains why instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.flashcard_main_all_quiz_cards_disabled), dialogText(R.id.common_dialog_message));
        click((ListView) main.findViewById(R.id.list), "Settings");
        // The disabled box is still listed in the settings.
        Activity settings = Robolectric.buildActivity(FCSettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View row = ((ListView) settings.findViewById(R.id.list)).getChildAt(0);
        assertEquals("aller", ((TextView) row.findViewById(R.id.front)).getText().toString());

        click((ListView) main.findViewById(R.id.list), "Delete all cards");
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_positive).performClick();
        assertTrue(store.getBoxes().isEmpty());
        // A completion message becomes visible on the main screen after all cards are deleted.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_on_all_cards_delete_complete).getVisibility());
    }

    /** Both cards of "pomme" are exported, all cards deleted, and the import brings the box back whole. */
    @Test
    public void exportImportKeepsABoxOfSeveralCards() throws Exception {
        Activity activity = openArticle("pomme");
        activity.findViewById(R.id.flashcards_add).performClick();
        activity = StartApp.follow(activity);
        idle();
        GridView grid = (GridView) activity.findViewById(R.id.cards_grid);
        // "pomme" gives two cards, and both are clicked before the back key.
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        NavigationHelper.navigateTo((ActionBarActivity) activity, AnalyticsEvent.FLASHCARD);
        Activity main = StartApp.follow(activity);
        settle();
        shadowOf(main).clickMenuItem(R.id.export_flashcards);
        // As in the first test, the share intent inside the chooser carries the exported file's
        // Uri.
        Uri file = shadowOf(main).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        click((ListView) main.findViewById(R.id.list), "Delete all cards");
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_positive).performClick();
        CardBoxStore store = LaunchApplication.getInstance().getSession().getCardBoxStore();
        assertTrue(store.getBoxes().isEmpty());

        importFile(main, file);
        assertEquals(1, store.getBoxes().size());
        assertEquals(2, ((CardBox) store.getBoxes().iterator().next()).getCards().size());
    }

    /** Import refuses a file that is no container, and one of a dictionary that is not this one. */
    @Test
    public void importRefusesForeignFiles() throws Exception {
        Activity activity = openArticle("aller");
        NavigationHelper.navigateTo((ActionBarActivity) activity, AnalyticsEvent.FLASHCARD);
        Activity main = StartApp.follow(activity);

        // Bytes that are not gzip data are refused as a wrong file.
        importFile(main, file(main, "plain text".getBytes("UTF-8")));
        assertEquals(main.getString(R.string.flashcard_import_file_wrong), dialogText(R.id.common_dialog_message));
        // Two gzip JSON payloads that differ only in their product value are met with different
        // refusals: another container here, and a wrong product title on the next.
        importFile(main, file(main, gzip("{\"product\":\"9999\",\"mCardBoxes\":[]}")));
        assertEquals(main.getString(R.string.flashcard_import_error_another_container), dialogText(R.id.common_dialog_message));
        importFile(main, file(main, gzip("{\"product\":\"1002\",\"mCardBoxes\":[]}")));
        assertEquals(main.getString(R.string.flashcard_wrong_product_import_title), dialogText(R.id.common_dialog_title));
        // No refused import adds a box.
        assertTrue(LaunchApplication.getInstance().getSession().getCardBoxStore().getBoxes().isEmpty());
    }

    /** Picks the file in the main screen's import chooser and hands FCCap's answer back to it. */
    static void importFile(Activity main, Uri file) throws Exception {
        // The import item starts a file chooser; answering it with the file's Uri makes main start
        // FCCap.
        shadowOf(main).clickMenuItem(R.id.import_flashcards);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        Intent capIntent = shadowOf(main).getNextStartedActivity();
        FCCap cap = Robolectric.buildActivity(FCCap.class, capIntent).setup().get();
        // FCCap does its work off the main thread, so this polls up to 50 times, 50 ms apart, for
        // about 2.5 s; if it has not finished by then, whatever result it holds is handed on
        // anyway.
        for (int i = 0; i < 50 && !cap.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        // main receives FCCap's result code and intent as if FCCap had returned them itself.
        shadowOf(main).receiveResult(capIntent, shadowOf(cap).getResultCode(), shadowOf(cap).getResultIntent());
    }

    static Uri file(Activity activity, byte[] content) throws Exception {
        // The file is placed under files/export and exposed through FileProvider with the app's
        // export authority; getUriForFile throws if the directory is not among the provider's
        // configured paths.
        java.io.File dir = new java.io.File(activity.getFilesDir(), "export");
        dir.mkdirs();
        java.io.File file = java.io.File.createTempFile("import", ".bin", dir);
        java.nio.file.Files.write(file.toPath(), content);
        return android.support.v4.content.FileProvider.getUriForFile(activity, "com.jalnovex.dictionary.french.export", file);
    }

    static byte[] gzip(String text) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // close() writes the gzip trailer; bytes taken before it would form a truncated stream.
        java.util.zip.GZIPOutputStream out = new java.util.zip.GZIPOutputStream(bytes);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return bytes.toByteArray();
    }

    static String dialogText(int id) {
        // Reads only the most recently shown dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Lets the store's file writes, made on their own thread, and their broadcasts land. */
    static void settle() throws InterruptedException {
        // 300 ms gives the store's writer thread time to finish; idle then delivers what it posted
        // to the main looper.
        Thread.sleep(300);
        idle();
    }

    static void idle() {
        // Advances the main looper's clock by two seconds and runs every task due in that time,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Clicks the row of a list that shows the given text. */
    static void click(ListView list, String text) {
        // Only the rows the ListView currently holds as children are searched, matched by their
        // first nonempty text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(firstText(list.getChildAt(i)))) {
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String firstText(View view) {
        // A TextView returns its text even when it is empty; the loop below skips such results and
        // keeps looking.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null && text.length() > 0) return text;
        }
        return null;
    }
}
