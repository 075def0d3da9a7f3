/*
 * Robolectric tests of the search field's input methods on the demo word list: voice, the
 * handwriting pad, the clipboard and the camera, and a shake that opens a random article. pick
 * opens the input-method menu, records its entries and clicks the one asked for; list makes the
 * ArrayList that string-list extras require. The first test registers a resolvable speech
 * activity, an answer to the language-details broadcast and an accelerometer before the demo
 * opens, so the menu and the language chosen reflect them. The other tests deliver activity
 * results directly through receiveResult for request codes the activity sends.
 */
package com.torvibex.dictionary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.speech.RecognizerIntent;
import android.widget.ListView;

import com.evrivo.core.WordItem;
import com.evrivo.search.SearchMode;
import com.jalnovex.dictionary.french.FreshApp;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.StartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class InputJobTest {
    @After
    public void forgetTheApp() {
        // Static state of the app is reset so the next test starts from a fresh launch.
        LaunchApplication.clearLastProduct();
        com.jalnovex.dictionary.french.PendingAction.takePending();
        FreshApp.forgetMediaWatcher();
    }

    /** Opens the search field's input-method menu and picks the given entry; returns the menu's entries. */
    private static ArrayList<Object> pick(WordsFragmentDictionary words, SearchMode mode) {
        // The click shows the suggestionHelper popup, whose list holds SearchMode entries in menu
        // order.
        words.methodButton.performClick();
        ListView menu = (ListView) words.suggestionHelper.getContentView().findViewById(R.id.list);
        ArrayList<Object> modes = new ArrayList<Object>();
        // The entries are copied so the caller can assert the whole menu and so the clicked mode's
        // position can be found.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) modes.add(menu.getAdapter().getItem(i));
        menu.performItemClick(null, modes.indexOf(mode), 0);
        // Work that the click posts to the main looper runs before the caller asserts.
        ShadowLooper.idleMainLooper();
        return modes;
    }

    private static ArrayList<String> list(String... texts) {
        // Arrays.asList returns a fixed-size list that is not an ArrayList; putStringArrayList and
        // putStringArrayListExtra need a real ArrayList, so it is copied.
        return new ArrayList<String>(Arrays.asList(texts));
    }

    /**
     * On a device with a French speech recognizer and an accelerometer, the menu offers voice,
     * handwriting, the clipboard and the camera; the handwriting pad opens, voice closes it, a
     * recognized word fills the search and is looked up, and a shake opens a random word's article.
     */
    @Test
    public void inputMethodsAndShake() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "recognizer";
        recognizer.activityInfo.name = "recognizer.Speech";
        // With this resolve info the speech-recognition intent resolves, so the app finds a
        // recognizer installed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getResultExtras(true) creates the result bundle if none exists; fr-FR in the
                // reply is the tag later sent with the voice request.
                getResultExtras(true).putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, list("fr-FR", "fr-CA", "en-US"));
            }
        }, new IntentFilter(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS));
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer on the shadow sensor manager there would be no sensor to send
        // the shake events to.
        shadowOf(sensors).addSensor(accelerometer);
        // Called after the resolve info and the receiver are registered and before the demo opens,
        // so the query sees them.
        com.evrivo.search.input.VoiceInput.queryRecognizerSupport(app);

        WordsActivity activity = (WordsActivity) StartTest.openDemo();
        WordsFragmentDictionary words = (WordsFragmentDictionary) activity.wordsFragment;

        // Shaken for 0.35 s, well beyond gravity.
        for (int i = 0; i < 8; i++) {
            // Timestamps are in nanoseconds, i * 50,000,000 = 0 to 350 ms; each reading has
            // magnitude sqrt(20² + 9.8²) ≈ 22.3 m/s², against about 9.8 at rest.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setTimestamp(i * 50000000L).setValues(new float[] {20f, 0f, 9.8f}).build());
        }
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslationActivity.class.getName(), article.getComponent().getClassName());
        String randomWord = ((WordItem) article.getSerializableExtra("item")).getWord();
        com.evrivo.core.Dictionary dictionary = activity.engine.getDictionary();
        // Looking the word up and reading the headword at that index must give the same word back,
        // so the random word exists in the dictionary.
        assertEquals(randomWord, dictionary.getHeadwordAt(dictionary.findWordByText(randomWord)));

        // All four modes are offered in this order, and picking the pen reader shows the pad.
        assertEquals(Arrays.asList(SearchMode.VOICE, SearchMode.PENREADER, SearchMode.BUFFER, SearchMode.GOGGLES), pick(words, SearchMode.PENREADER));
        assertTrue(words.isPenReaderVisible());
        pick(words, SearchMode.VOICE);
        assertFalse(words.isPenReaderVisible());
        org.robolectric.shadows.ShadowActivity.IntentForResult voice = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.intent.getAction());
        // fr-FR is picked from the supported languages that the receiver above returned.
        assertEquals("fr-FR", voice.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        shadowOf(activity).receiveResult(voice.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, list("chat")));
        // Delayed tasks run as well, so anything posted with a delay after the result has run
        // before the field and the list are read.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertEquals("chat", words.inputField.getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The looked-up word is the list's selected row.
        assertEquals("chat", ((WordItem) list.getAdapter().getItem(list.getSelectedItemPosition())).getWord());
    }

    /** In the demo, the clipboard and the camera ask to buy the dictionary; the clipboard is not read. */
    @Test
    public void demoOffersThePurchaseForClipboardAndCamera() throws Exception {
        WordsActivity activity = (WordsActivity) StartTest.openDemo();
        WordsFragmentDictionary words = (WordsFragmentDictionary) activity.wordsFragment;
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText("ami");
        for (SearchMode mode : new SearchMode[] {SearchMode.BUFFER, SearchMode.GOGGLES}) {
            pick(words, mode);
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.buffer_buy_to_use),
                    ((android.widget.TextView) dialog.findViewById(R.id.common_dialog_message)).getText().toString());
            dialog.dismiss();
            // Only the purchase dialog appears; neither mode starts an activity in the demo.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    /**
     * The camera app leaves what it read in the clipboard: its text, trimmed, is looked up in the
     * share screen; blank text shows the empty-clipboard snackbar instead.
     */
    @Test
    public void cameraResultLooksUpTheClipboardInTheShareScreen() throws Exception {
        WordsActivity activity = (WordsActivity) StartTest.openDemo();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        Intent photo = new Intent("com.google.android.apps.unveil.ACTION_TAKE_PHOTO");
        // Whitespace only, which trims to empty.
        clipboard.setText(" \n");
        activity.startActivityForResult(photo, 3);
        // The result is matched to the request by the same intent, and the activity handles it as
        // the camera's answer, with no data.
        shadowOf(activity).receiveResult(photo, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        // Only the photo intent, recorded by startActivityForResult, may have been started; the
        // share screen must not be.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) assertEquals(photo, next);
        android.widget.TextView message = (android.widget.TextView) activity.findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.buffer_empty_message), message.getText().toString());

        clipboard.setText("  le chat \n");
        activity.startActivityForResult(photo, 3);
        shadowOf(activity).receiveResult(photo, Activity.RESULT_OK, null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Leading spaces and the trailing newline are trimmed: "  le chat \n" becomes "le chat".
        assertEquals("le chat", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Several recognition results are offered to choose from; the chosen one fills the search. */
    @Test
    public void severalRecognitionResultsAreOfferedToChoose() throws Exception {
        WordsActivity activity = (WordsActivity) StartTest.openDemo();
        WordsFragmentDictionary words = (WordsFragmentDictionary) activity.wordsFragment;
        Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Request code 1 is the one the activity handles as a speech result.
        activity.startActivityForResult(speech, 1);
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, list("chat", "chant")));
        ShadowLooper.idleMainLooper();
        // With two results nothing is typed until the user chooses.
        assertEquals("", words.inputField.getText().toString());
        android.app.Dialog chooser = ShadowDialog.getLatestDialog();
        ListView choices = (ListView) chooser.findViewById(R.id.list);
        assertEquals(2, choices.getAdapter().getCount());
        // Index 1 is "chant", the second result.
        choices.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("chant", words.inputField.getText().toString());
    }
}
