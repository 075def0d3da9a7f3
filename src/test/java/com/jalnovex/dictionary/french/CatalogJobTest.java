package com.jalnovex.dictionary.french;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.catalog.LanguagePicker;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.WordsActivity;
import com.torvibex.vending.PurchaseResult;
import com.torvibex.vending.VendingClient;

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
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class CatalogJobTest {
    @After
    public void forgetPurchases() {
        VendingClient.clearPurchasesForTest();
        FreshApp.forgetSingletons();
    }

    static Activity openCatalog() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return StartApp.follow(Robolectric.buildActivity(WordsActivity.class, intent).setup().get());
    }

    static Activity openFirstProduct(Activity catalogActivity) throws Exception {
        ListView catalog = (ListView) catalogActivity.findViewById(R.id.catalog_list);
        catalog.performItemClick(catalog.getChildAt(0), 0, 0);
        return StartApp.follow(catalogActivity);
    }

    /** Buy: the stand-in's purchase screen answers, and its answer goes back to the product screen. */
    static String buy(Activity product) throws Exception {
        product.findViewById(R.id.buy).performClick();
        Activity store = StartApp.follow(product);
        shadowOf(product).receiveResult(shadowOf(product).getNextStartedActivityForResult().intent,
                shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        ShadowLooper.idleMainLooper();
        return dialogText();
    }

    /** Waits for the billing tasks that run off the main thread. */
    static String settle() throws Exception {
        for (int i = 0; i < 40 && ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return dialogText();
    }

    /**
     * Follows the words screen that activity started: told of a newly bought product, it opens
     * the product again and closes before it shows, paused as Android pauses a finishing screen.
     */
    static Activity openWords(Activity activity) throws Exception {
        Intent words = shadowOf(activity).getNextStartedActivity();
        ActivityController<WordsActivity> first = Robolectric.buildActivity(WordsActivity.class, words).create().start().postCreate(null).resume();
        ShadowLooper.idleMainLooper();
        return StartApp.follow(first.pause().get());
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = (TextView) dialog.findViewById(R.id.common_dialog_message);
        return ((TextView) dialog.findViewById(R.id.common_dialog_title)).getText() + "|" + message.getText();
    }

    /**
     * The catalog lists the sample products; a product's screen offers buy and demo. Unpaid, buying
     * is refused and restoring finds nothing; once a test records the purchase, the store reports it
     * owned and the product opens with its full base.
     */
    @Test
    public void buyAndRestoreThroughTheProductScreen() throws Exception {
        Activity catalog = openCatalog();
        ListView list = (ListView) catalog.findViewById(R.id.catalog_list);
        assertEquals("French-English Dictionary", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("English-French Dictionary", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        Activity product = openFirstProduct(catalog);
        assertTrue(product instanceof ProductActivity);
        assertTrue(((TextView) product.findViewById(R.id.name)).getText().toString().endsWith("French-English dictionary."));
        assertTrue(product.findViewById(R.id.demo).isShown());

        assertEquals("Error|This item is not available.", buy(product));
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(ProductCatalog.getInstance().findProduct("1001").isRecognized());
        product.findViewById(R.id.restore).performClick();
        assertEquals("|No purchases were found.", settle());
        ShadowDialog.getLatestDialog().dismiss();

        VendingClient.recordPurchaseForTest(new PurchaseResult("1", product.getPackageName(), "1001", "0", "0", null, "token"));
        assertTrue(buy(product).startsWith("You already own this item."));
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_positive).performClick();
        product = StartApp.follow(product);
        assertTrue(product instanceof ProductActivity);
        product.findViewById(R.id.app).performClick();
        Activity activity = openWords(product);
        assertTrue(activity instanceof WordsActivity);
        assertFalse(LaunchApplication.isDemoLicense());
        ListView wordList = (ListView) activity.findViewById(R.id.list);
        assertEquals("arbre", ((TextView) wordList.getAdapter().getView(2, null, wordList).findViewById(R.id.title)).getText().toString());
    }

    /**
     * The words screen that opening a bought product closes before it shows, paused as Android
     * pauses a finishing screen, leaves no delayed search to run on the engine that the reopening
     * closed.
     */
    @Test
    public void aWordsScreenThatClosesLeavesNoSearch() throws Exception {
        Activity product = openFirstProduct(openCatalog());
        VendingClient.recordPurchaseForTest(new PurchaseResult("1", product.getPackageName(), "1001", "0", "0", null, "token"));
        buy(product);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_positive).performClick();
        product = StartApp.follow(product);
        product.findViewById(R.id.app).performClick();
        ActivityController<WordsActivity> first = Robolectric.buildActivity(WordsActivity.class,
                shadowOf(product).getNextStartedActivity()).create().start().postCreate(null).resume();
        ShadowLooper.idleMainLooper();
        assertTrue(first.get().isFinishing());
        StartApp.follow(first.pause().get());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Restoring takes only the purchases whose state is bought ("0") and that the catalog knows. */
    @Test
    public void restoreTakesOnlyBoughtPurchasesOfTheCatalog() throws Exception {
        Activity product = openFirstProduct(openCatalog());
        VendingClient.recordPurchaseForTest(new PurchaseResult("1", product.getPackageName(), "1002", "0", "1", null, "token"));
        VendingClient.recordPurchaseForTest(new PurchaseResult("2", product.getPackageName(), "9999", "0", "0", null, "token"));
        product.findViewById(R.id.restore).performClick();
        assertEquals("|No purchases were found.", settle());
        assertFalse(ProductCatalog.getInstance().findProduct("1002").isRecognized());

        VendingClient.recordPurchaseForTest(new PurchaseResult("3", product.getPackageName(), "1002", "0", "0", null, "token"));
        product.findViewById(R.id.restore).performClick();
        settle();
        assertTrue(ProductCatalog.getInstance().findProduct("1002").isRecognized());
        assertFalse(ProductCatalog.getInstance().findProduct("1001").isRecognized());
    }

    /**
     * The words screen asks the store for its purchases: one made elsewhere is taken in while a
     * demo is open; one taken back (state 1) is not.
     */
    @Test
    public void theWordsScreenTakesInTheStoresPurchases() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        VendingClient.recordPurchaseForTest(new PurchaseResult("1", packageName, "1002", "0", "0", null, "token"));
        VendingClient.recordPurchaseForTest(new PurchaseResult("2", packageName, "1001", "0", "1", null, "token"));
        Activity product = openFirstProduct(openCatalog());
        product.findViewById(R.id.demo).performClick();
        StartApp.follow(product);
        for (int i = 0; i < 40 && !ProductCatalog.getInstance().findProduct("1002").isRecognized(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ProductCatalog.getInstance().findProduct("1002").isRecognized());
        assertFalse(ProductCatalog.getInstance().findProduct("1001").isRecognized());
    }

    /** The language filter keeps the products of either direction; an unknown language gives the fallback rows. */
    @Test
    public void languageFilterKeepsBothDirectionsOfAPair() throws Exception {
        openCatalog();
        ArrayList all = new ArrayList(ProductCatalog.getInstance().getProducts());
        LanguagePicker picker = LanguagePicker.getInstance();
        picker.setFromLanguage("en");
        picker.setToLanguage("fr");
        assertEquals(3, picker.filterByLanguagePair(all).size()); // the dictionaries and the phrasebook
        picker.setFromLanguage("de");
        picker.setToLanguage("_all_languages");
        assertTrue(CatalogProduct.isFallback((CatalogProduct) picker.filterByLanguagePair(all).get(0)));
        picker.setFromLanguage("_all_languages");
    }
}
