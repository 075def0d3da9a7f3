/*
 * Drives the sign-in, sign-out and serial-number entries of the word list's drawer under
 * Robolectric and checks what ends up stored or owned. Each test reaches the words screen through
 * the catalog and a product screen, then opens drawer entries by their visible text, fills fields
 * and clicks buttons by id. Background work is waited for with settle, which sleeps and drains the
 * main looper a fixed number of times, and results are read from the newest dialog that
 * ShadowDialog reports. After each test the recorded purchases and the app's singletons are reset,
 * so state from one test can't reach the next.
 */
package com.jalnovex.dictionary.french;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.ivsauth.IvsSettings;
import com.jalnovex.dictionary.french.ivsauth.UnavailableProductDialog;
import com.torvibex.component.ivs.model.UserCredentials;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.vending.PurchaseResult;
import com.torvibex.vending.VendingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The account and serial entries of the drawer; the account and licence stand-ins refuse. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class AccountJobTest {
    /**
     * Runs after every test, failed ones too, because the recorded purchases and the singletons
     * are static and would otherwise carry over.
     */
    @After
    public void forget() {
        VendingClient.clearPurchasesForTest();
        FreshApp.forgetSingletons();
    }

    /** The demo word list, whose drawer has the account entries. */
    static Activity openWords() throws Exception {
        // The first catalog row is clicked, then the demo button of the product screen it leads
        // to; the result is the screen the demo starts.
        Activity catalog = CatalogJobTest.openCatalog();
        ListView list = (ListView) catalog.findViewById(R.id.catalog_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity product = StartApp.follow(catalog);
        product.findViewById(R.id.demo).performClick();
        return StartApp.follow(product);
    }

    /**
     * Joins the text of all TextViews under the view, depth first; a view that is neither a
     * TextView nor a group gives an empty string, e.g. a row with texts "Log" and " in" gives "Log
     * in".
     */
    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        // The instanceof test sits in the loop condition, so a view that isn't a group skips the
        // loop without a failing cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** Taps the drawer entry with that title; returns the dialog it opens. */
    static Dialog openFromDrawer(Activity activity, String title) {
        ExpandableListView drawer = (ExpandableListView) activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getExpandableListAdapter().getGroupCount(); i++) {
            // Group views are built from the adapter rather than read from the list's children, so
            // entries outside the visible area are found too; the joined texts must equal the
            // title exactly.
            View item = drawer.getExpandableListAdapter().getGroupView(i, false, null, drawer);
            if (texts(item).equals(title)) {
                // The flat position of group i makes the click reach the list's handler as a tap
                // would; the looper is drained so the dialog that the handler posts is shown.
                drawer.performItemClick(item, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i)), i);
                ShadowLooper.idleMainLooper();
                return ShadowDialog.getLatestDialog();
            }
        }
        // Reached only when no group's texts equal the title, which fails the test.
        throw new AssertionError("no drawer entry " + title);
    }

    /**
     * Twenty rounds of 50 ms give background work about a second, draining the main looper after
     * each sleep so results posted to it run.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    static String message(Dialog dialog) {
        View message = dialog.findViewById(R.id.common_dialog_message);
        // Common dialogs keep their text in common_dialog_message, others in message; a dialog
        // with neither throws NullPointerException here.
        return ((TextView) (message != null ? message : dialog.findViewById(R.id.message))).getText().toString();
    }

    static Dialog enterSerial(Activity activity, String... parts) {
        Dialog serial = openFromDrawer(activity, "Enter serial number");
        // Each part goes into the field of the same index; fewer than four parts throw
        // ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.part1, R.id.part2, R.id.part3, R.id.part4};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) serial.findViewById(ids[i])).setText(parts[i]);
        }
        return serial;
    }

    /**
     * Sign-in checks its fields, sends them and shows the refusal, then offers the dialog again;
     * the four serial fields are joined and the serial is refused. Nothing becomes owned.
     */
    @Test
    public void signInAndSerialAreRefused() throws Exception {
        Activity words = openWords();
        Dialog login = openFromDrawer(words, "Log in");
        // An empty form shows the login error; once the login is filled, an empty password shows
        // the password error, so the checks run in that order.
        login.findViewById(R.id.ok).performClick();
        assertTrue(login.findViewById(R.id.login_error).isShown());
        ((EditText) login.findViewById(R.id.login)).setText("user@example.org");
        login.findViewById(R.id.ok).performClick();
        assertTrue(login.findViewById(R.id.password_error).isShown());
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        login.findViewById(R.id.ok).performClick();
        // After settle the newest dialog is the refusal; confirming it shows the login dialog
        // again, and cancelling that leaves no credentials stored.
        settle();
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(words.getString(R.string.ivs_error), message(result));
        result.findViewById(R.id.ok).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(login.isShowing());
        login.findViewById(R.id.cancel).performClick();
        assertTrue(UserCredentials.load(new IvsSettings(words)).isEmpty());

        Dialog serial = enterSerial(words, "a1fren", "12345", "67890", "11111");
        // With parts of lengths 6, 5, 5 and 5 the OK button is enabled.
        assertTrue(serial.findViewById(R.id.ok).isEnabled());
        serial.findViewById(R.id.ok).performClick();
        ShadowLooper.idleMainLooper();
        // Sent: a progress shows until the licence server answers.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_message));
        // settle lets the request finish, so the invalid-serial message replaces the progress
        // dialog.
        settle();
        assertEquals(words.getString(R.string.enter_serial_invalid), message(ShadowDialog.getLatestDialog()));
        // Neither product "1001" nor "1002" becomes recognized after both refusals.
        assertFalse(ProductCatalog.getInstance().findProduct("1001").isRecognized());
        assertFalse(ProductCatalog.getInstance().findProduct("1002").isRecognized());
    }

    /** A serial of another length can't be sent; one whose prefix or products are unknown is refused at once. */
    @Test
    public void serialIsCheckedBeforeItIsSent() throws Exception {
        Activity words = openWords();
        // A four-character second part keeps OK disabled, so processSerialNumber is called
        // directly to check the remaining rules.
        Dialog serial = enterSerial(words, "a1fren", "1234", "67890", "11111");
        assertFalse(serial.findViewById(R.id.ok).isEnabled());
        // processSerialNumber returns false and shows the invalid-serial message for a refused
        // serial; "B1FREN…" and "A1DEEN…" are refused at once, while "DPFREN…" passes the checks
        // and returns true.
        assertFalse(DialogHelper.processSerialNumber((com.torvibex.ActionBarActivity) words, serial, "B1FREN-12345-67890-11111"));
        assertEquals(words.getString(R.string.enter_serial_invalid), message(ShadowDialog.getLatestDialog()));
        assertFalse(DialogHelper.processSerialNumber((com.torvibex.ActionBarActivity) words, serial, "A1DEEN-12345-67890-11111"));
        assertTrue(DialogHelper.processSerialNumber((com.torvibex.ActionBarActivity) words, serial, "DPFREN-12345-67890-11111"));
        // Lets the sent request finish before the teardown resets the singletons it may use.
        settle();
    }

    /** Sign-out, offered while an account is stored, clears it. */
    @Test
    public void signOutClearsTheStoredAccount() throws Exception {
        // Credentials are saved before the words screen opens, so the drawer offers Log out and
        // its message names the stored login.
        IvsSettings settings = new IvsSettings(RuntimeEnvironment.getApplication());
        new UserCredentials("user@example.org", "secret").save(settings);
        Activity words = openWords();
        Dialog logout = openFromDrawer(words, "Log out");
        assertTrue(((TextView) logout.findViewById(R.id.message)).getText().toString().contains("user@example.org"));
        // Offline, the server's delete request waits for the network instead of retrying on the
        // task queue that other tests share.
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) words.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // The stored credentials are already cleared when the click returns; no settle runs before
        // the check.
        logout.findViewById(R.id.yes).performClick();
        assertTrue(UserCredentials.load(settings).isEmpty());
    }

    /**
     * Signing out checks the product open in full: a bought one opens its full base again; one
     * whose purchase the store has taken back is unavailable, and its screen closes.
     */
    @Test
    public void signOutChecksTheOpenProduct() throws Exception {
        IvsSettings settings = new IvsSettings(RuntimeEnvironment.getApplication());
        new UserCredentials("user@example.org", "secret").save(settings);
        Activity product = CatalogJobTest.openFirstProduct(CatalogJobTest.openCatalog());
        // A purchase of "1001" in state "0" makes buying report the product as owned, and the
        // positive button opens the product screen again.
        VendingClient.recordPurchaseForTest(new PurchaseResult("1", product.getPackageName(), "1001", "0", "0", null, "token"));
        CatalogJobTest.buy(product);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_positive).performClick();
        product = StartApp.follow(product);
        product.findViewById(R.id.app).performClick();
        // openWords follows the words screen through the reopening of the bought product.
        Activity words = CatalogJobTest.openWords(product);
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) words.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // While the purchase is still bought, signing out shows no unavailable-product dialog.
        openFromDrawer(words, "Log out").findViewById(R.id.yes).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof UnavailableProductDialog);
        // Credentials are saved again and the next screen is followed; it shows the full base,
        // where row 2 of the word list is "arbre".
        new UserCredentials("user@example.org", "secret").save(settings);
        words = StartApp.follow(words);
        assertFalse(LaunchApplication.isDemoLicense());
        ListView wordList = (ListView) words.findViewById(R.id.list);
        assertEquals("arbre", ((TextView) wordList.getAdapter().getView(2, null, wordList).findViewById(R.id.title)).getText().toString());

        // The store, asked by the words screen, then takes the purchase back (state 1).
        for (int i = 0; i < 4 && VendingConnection.getInstance().isRunning(); i++) settle();
        // The words screen's own store query gets up to four settle rounds to finish before the
        // recorded purchase of "1001" is replaced by one in state "1".
        VendingClient.clearPurchasesForTest();
        VendingClient.recordPurchaseForTest(new PurchaseResult("1", product.getPackageName(), "1001", "0", "1", null, "token"));
        // restorePurchases makes the app ask the store again; the dialog it leaves is dismissed
        // before signing out.
        AppUtils.restorePurchases((com.torvibex.ActionBarActivity) words, false, null);
        CatalogJobTest.settle();
        ShadowDialog.getLatestDialog().dismiss();
        openFromDrawer(words, "Log out").findViewById(R.id.yes).performClick();
        // This time signing out finds the open product no longer bought and shows the
        // unavailable-product dialog; confirming it finishes the words screen.
        Dialog unavailable = ShadowDialog.getLatestDialog();
        assertTrue(unavailable instanceof UnavailableProductDialog);
        unavailable.findViewById(R.id.ok).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(words.isFinishing());
    }

    /**
     * A debug build's first-launch trial of the catalog sends its code when the app starts;
     * the promo stand-in refuses it, and the trial ends without the product becoming owned.
     */
    @Test
    public void promoCodeIsRefused() throws Exception {
        // Marking the app debuggable and adding a promo to the catalog's private JSON sets up the
        // first-launch trial; TrialManager's instance is cleared through reflection so it is built
        // again from that JSON.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        java.lang.reflect.Field catalog = ProductCatalog.class.getDeclaredField("catalogJson");
        java.lang.reflect.Field trials = TrialManager.class.getDeclaredField("instance");
        catalog.setAccessible(true);
        trials.setAccessible(true);
        ((org.json.JSONObject) catalog.get(ProductCatalog.getInstance())).put("promo",
                new org.json.JSONObject("{type: by_first_launch, code: SPRING, duration: 30, products: ['1002']}"));
        trials.set(null, null);
        try {
            // Product "1002" is downloadable while the trial runs; the loop below waits up to 60
            // settle rounds for the trial to end.
            assertTrue(ProductCatalog.getInstance().findProduct("1002").isDownloadable());
            Activity catalogScreen = CatalogJobTest.openCatalog();
            for (int i = 0; i < 60 && TrialManager.getInstance().isTrialActive(); i++) settle();
            assertFalse(ProductCatalog.getInstance().findProduct("1002").isDownloadable());
            assertEquals("1991.01.01", catalogScreen.getSharedPreferences("pr", 0).getString("ed", null));
            assertFalse(ProductCatalog.getInstance().findProduct("1002").isRecognized());
        } finally {
            ((org.json.JSONObject) catalog.get(ProductCatalog.getInstance())).remove("promo");
            trials.set(null, null);
        }
    }
}
