package com.jalnovex.dictionary.french;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Pair;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.sun.net.httpserver.HttpServer;
import com.torvibex.component.news.NewsItem;
import com.torvibex.component.news.NewsManager;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.TranslationActivity;
import com.torvibex.dictionary.WordsActivity;
import com.torvibex.vending.PurchaseResult;
import com.torvibex.vending.VendingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The English-French product's full base is not on the device: it comes from the catalog's address, localhost:8080. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class DownloadJobTest {
    private HttpServer server;
    private final CountDownLatch release = new CountDownLatch(1);

    @After
    public void stop() {
        release.countDown();
        if (server != null) server.stop(0);
        DownloadManager.getInstance().clearAllDownloads();
        VendingClient.clearPurchasesForTest();
        FreshApp.forgetSingletons();
        StorageVolumes.clearCache(); // cached for the process, the volumes would keep this test's card
    }

    /** Serves the sample base, its second half once released; or the given error status. */
    private void serve(int status) throws Exception {
        serve(status, "/bases/EnFr_1.sdc", "src/main/assets/promo/EnFr.sdc");
    }

    /** Serves each file at the address before it, as serve(status) does the English-French base. */
    private void serve(int status, String... addressesAndFiles) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 0);
        for (int i = 0; i < addressesAndFiles.length; i += 2) {
            byte[] base = Files.readAllBytes(Paths.get(addressesAndFiles[i + 1]));
            server.createContext(addressesAndFiles[i], exchange -> {
                try {
                    exchange.sendResponseHeaders(status, status == 200 ? base.length : -1);
                    if (status == 200) {
                        exchange.getResponseBody().write(base, 0, base.length / 2);
                        exchange.getResponseBody().flush();
                        release.await(10, TimeUnit.SECONDS);
                        exchange.getResponseBody().write(base, base.length / 2, base.length - base.length / 2);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } finally {
                    exchange.close();
                }
            });
        }
        server.start();
    }

    /** The screen of the bought product of the catalog's row (0 French-English, 1 English-French). */
    static Activity openBoughtProduct(int row) throws Exception {
        Activity catalog = CatalogJobTest.openCatalog();
        VendingClient.recordPurchaseForTest(new PurchaseResult("1", catalog.getPackageName(), String.valueOf(1001 + row), "0", "0", null, "token"));
        ListView list = (ListView) catalog.findViewById(R.id.catalog_list);
        list.performItemClick(list.getChildAt(row), row, 1);
        Activity product = StartApp.follow(catalog);
        CatalogJobTest.buy(product);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_positive).performClick();
        return StartApp.follow(product);
    }

    static DictionaryStatus state() {
        CatalogProduct product = ProductCatalog.getInstance().findProduct("1002");
        return DownloadManager.getInstance().getDownloadState(product, product.findDict(false));
    }

    static void waitWhile(DictionaryStatus status) throws Exception {
        for (int i = 0; i < 100 && state() == status; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Shows the product screen again, as on coming back to it. */
    static View refresh(Activity product) {
        ((ProductFragment) ((ProductActivity) product).getSupportFragmentManager().findFragmentById(R.id.content_frame)).refreshData();
        return product.findViewById(R.id.dictionary);
    }

    /** The product screen follows the download, its progress and its end; then the product opens with the downloaded base. */
    @Test
    public void downloadsTheBaseAndOpensIt() throws Exception {
        serve(200);
        Activity product = openBoughtProduct(1);
        assertEquals(DictionaryStatus.MISSED, state());
        View button = product.findViewById(R.id.dictionary);
        assertEquals("8.8 kB", ((TextView) button.findViewById(R.id.status_right)).getText().toString());
        button.findViewById(R.id.download).performClick();
        TextView done = (TextView) button.findViewById(R.id.status_left);
        for (int i = 0; i < 100 && !done.getText().toString().endsWith(" of 8.6 KB"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getText().toString().endsWith(" of 8.6 KB"));
        assertTrue(((TextView) button.findViewById(R.id.status_right)).getText().toString().endsWith("%"));
        ProgressBar bar = (ProgressBar) button.findViewById(R.id.progress_bar);
        assertTrue(bar.isShown() && !bar.isIndeterminate());
        assertTrue(button.findViewById(R.id.pause).isShown());

        release.countDown();
        for (int i = 0; i < 100 && !product.findViewById(R.id.app).isShown(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(button.isShown());
        product.findViewById(R.id.app).performClick();
        Activity words = CatalogJobTest.openWords(product);
        assertTrue(words instanceof WordsActivity);
        assertFalse(LaunchApplication.isDemoLicense());
        assertTrue(LaunchApplication.getBaseName().endsWith("EnFr_1.sdc"));
        ListView list = (ListView) words.findViewById(R.id.list);
        assertEquals("beautiful", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.title)).getText().toString());

    }

    /** Taps the download button of the French-English product's base of the type in its slot, and waits for the file. */
    static void downloadAndWait(Activity product, int slot, BaseType type) throws Exception {
        product.findViewById(slot).findViewById(R.id.download).performClick();
        CatalogProduct french = ProductCatalog.getInstance().findProduct("1001");
        ProductBase base = (ProductBase) french.filterGames(false, type).get(0);
        for (int i = 0; i < 100 && DownloadManager.getInstance().getDownloadState(french, base) != DictionaryStatus.DOWNLOADED; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** From the drawer, My dictionaries > Manage: the catalog's first product's action Manage; returns the catalog. */
    static Activity manage(Activity from) throws Exception {
        NavigationHelper.navigateTo((ActionBarActivity) from, AnalyticsEvent.MY_DICTIONARIES_MANAGE);
        Activity catalog = StartApp.follow(from);
        ListView list = (ListView) catalog.findViewById(R.id.catalog_list);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ((CatalogoFragment) ((CatalogoActivity) catalog).getSupportFragmentManager().findFragmentById(R.id.content_frame))
                .actionMode.getMenu().performIdentifierAction(R.id.manage, 0);
        ShadowLooper.idleMainLooper();
        return catalog;
    }

    /** The recording (base64) of the sample pronunciation base's entry. */
    public static String recording(String entry) throws Exception {
        java.util.List<String> lines = Files.readAllLines(Paths.get("src/main/assets/demo/FrSn.sdc"));
        return lines.get(lines.indexOf("+\t" + entry) + 1).substring(2);
    }

    /** The recording (base64) that the MediaPlayer was last handed, which it then forgets. */
    public static String played(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "sound.dat");
        String recording = java.util.Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
        file.delete();
        return recording;
    }

    /**
     * The French-English product's pronunciation base, downloaded from its screen, voices the article: aller's
     * offers Listen, which plays aller's recording, and its example's speaker mark plays the example's; merci,
     * which has no recording, offers no Listen.
     */
    @Test
    public void theDownloadedPronunciationPlaysInTheArticle() throws Exception {
        serve(200, "/bases/FrSn_1.sdc", "src/main/assets/demo/FrSn.sdc");
        release.countDown();
        Activity product = openBoughtProduct(0);
        downloadAndWait(product, R.id.sound1, BaseType.SOUND);
        product.findViewById(R.id.app).performClick();
        Activity words = CatalogJobTest.openWords(product);
        assertFalse(LookupJobTest.openTyped(words, "merci").findViewById(R.id.voice).isShown());
        Activity article = LookupJobTest.openTyped(words, "aller");
        View listen = article.findViewById(R.id.voice);
        assertTrue(listen.isShown());
        listen.performClick();
        assertEquals(recording("aller"), played(article));
        WebView page = LookupJobTest.article(article.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "sound:/0?id=0");
        assertEquals(recording("Je vais à Paris."), played(article));
    }

    /** English-French's screen as the catalog opens it, its base downloading (unpaid too) till the download ends. */
    static Activity downloadUnpaid() throws Exception {
        Activity product = Robolectric.buildActivity(ProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("product_id", "1002")).setup().get();
        product.findViewById(R.id.dictionary).findViewById(R.id.download).performClick();
        ShadowLooper.idleMainLooper();
        waitWhile(DictionaryStatus.DOWNLOADING);
        return product;
    }

    /** Taps the app's notification whose intent carries the extra; returns the screen that the tap leads to. */
    static Activity tap(String extra) throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
            if (intent.hasExtra(extra)) {
                return StartApp.follow(Robolectric.buildActivity(WordsActivity.class, intent).setup().get());
            }
        }
        throw new AssertionError("no notification with " + extra);
    }

    /** On a first start a notification's tap opens what it tells of: the news item's list; the failed base's dictionary, a demo as it isn't bought. */
    @Test
    public void aNotificationTapOpensWhatItTellsOf() throws Exception {
        NewsManager.getInstance().add(new NewsItem(7, "New words", 1000, false, "<p>Twelve new words</p>"));
        Activity news = tap("ads_from_notification");
        assertTrue(news instanceof NewsActivity);
        assertNotNull(InfoJobTest.find(news.getWindow().getDecorView(), "New words"));

        serve(404);
        downloadUnpaid();
        Activity words = tap("base_from_notification");
        assertEquals("English-French Dictionary", ((ActionBarActivity) words).getSupportActionBar().getTitle());
        assertTrue(LaunchApplication.isDemoLicense());
    }

    /** A server error ends the download in the failure notification; without network the download doesn't start. */
    @Test
    public void serverErrorAndNoNetworkEndInTheirMessages() throws Exception {
        serve(500);
        Activity product = downloadUnpaid();
        assertEquals(DictionaryStatus.MISSED, state());
        NotificationManager manager = (NotificationManager) product.getSystemService(Context.NOTIFICATION_SERVICE);
        Context app = RuntimeEnvironment.getApplication();
        String title = null;
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (notification.contentView != null) {
                title = ((TextView) notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.title)).getText().toString();
            }
        }
        assertEquals("The download failed.", title);

        shadowOf((android.net.ConnectivityManager) product.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        refresh(product).findViewById(R.id.download).performClick();
        assertEquals(product.getString(R.string.cant_download_base_check_network), ShadowToast.getTextOfLatestToast());
        assertEquals(DictionaryStatus.MISSED, state());
    }

    /**
     * Managing the downloaded base: with a card inserted, its row dragged from the internal section onto the card's
     * moves the file there; its delete button, confirmed, deletes it.
     */
    @Test
    public void managedBaseMovesToTheCardAndIsDeleted() throws Exception {
        serve(200);
        release.countDown();
        Activity product = openBoughtProduct(1);
        product.findViewById(R.id.dictionary).findViewById(R.id.download).performClick();
        ShadowLooper.idleMainLooper();
        waitWhile(DictionaryStatus.DOWNLOADING);
        File card = product.getExternalFilesDir(null);
        ShadowEnvironment.setExternalStorageState(card, Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageRemovable(card, true);
        product.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(card)));
        Activity catalog = manage(product);
        // The sections: the card's, then internal storage's, where the base was downloaded.
        ViewGroup sections = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.scroll)).getChildAt(0);
        View row = ((ViewGroup) sections.getChildAt(1).findViewById(R.id.content)).getChildAt(0);
        ProductBase base = ProductCatalog.getInstance().findProduct("1002").findDict(false);
        File internal = DownloadManager.getBaseFile(base, StorageVolumes.internalStorage), moved = new File(card, base.getFileName());
        assertTrue(internal.isFile());
        Pair<Object, View> dragged = new Pair<>(sections.getChildAt(1).getTag(), row);
        for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            sections.getChildAt(0).dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(dragged).build());
        }
        String success = catalog.getString(R.string.move_base_success);
        for (int i = 0; i < 100 && !success.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(success, ShadowToast.getTextOfLatestToast());
        assertTrue(moved.isFile());
        assertFalse(internal.exists());
        // Opened from the card, after the catalog's check of the product's bases, it isn't downloaded again.
        product.findViewById(R.id.app).performClick();
        CatalogJobTest.openWords(product);
        CountDownLatch checked = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(checked::countDown);
        checked.await(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(DictionaryStatus.DOWNLOADED, state());
        assertFalse(internal.exists());

        row.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(catalog.getString(R.string.delete_bases_success), ShadowToast.getTextOfLatestToast());
        assertFalse(moved.exists());
        assertEquals(DictionaryStatus.MISSED, state());
    }

    /**
     * Bought, the French-English product's screen offers its picture pack; the article of a word that the pack holds a
     * picture for shows none before the download and the pack's picture after it.
     */
    @Test
    public void theDownloadedPicturePackShowsInTheArticle() throws Exception {
        serve(200, "/bases/FrPi_1.sdc", "src/test/resources/pictures/FrPi_1.sdc");
        release.countDown();
        Activity product = openBoughtProduct(0);
        assertTrue(product.findViewById(R.id.pict1).isShown());
        product.findViewById(R.id.app).performClick();
        Activity words = CatalogJobTest.openWords(product);
        WebView page = LookupJobTest.article(LookupJobTest.openTyped(words, "chat").getWindow().getDecorView());
        assertFalse(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<img"));

        downloadAndWait(product, R.id.pict1, BaseType.PICT);
        page = LookupJobTest.article(LookupJobTest.openTyped(words, "chat").getWindow().getDecorView());
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<img class=\"picture\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAANUlEQVR42mP4TyJgoIKGZxUicERAA7JSXNoYCKpG00OuBvyqkfUMXg20DyVyIo6cpEGT1AoAXZVQTwQ/vlsAAAAASUVORK5CYII=\""));
    }

    /**
     * The picture pack, deleted from Manage after the article screen that showed its picture was closed, the dictionary
     * opened again from its page and the app from the launcher: the closed screen hears of it no more, and the article
     * open then shows the picture no more.
     */
    @Test
    public void thePicturePackIsDeletedAfterTheAppIsOpenedAgain() throws Exception {
        serve(200, "/bases/FrSn_1.sdc", "src/main/assets/demo/FrSn.sdc", "/bases/FrPi_1.sdc", "src/test/resources/pictures/FrPi_1.sdc");
        release.countDown();
        Activity product = openBoughtProduct(0);
        downloadAndWait(product, R.id.sound1, BaseType.SOUND); // Manage needs a downloaded dictionary or pronunciation base
        downloadAndWait(product, R.id.pict1, BaseType.PICT);
        product.findViewById(R.id.app).performClick();
        Activity words = CatalogJobTest.openWords(product);
        LookupJobTest.type(words, "chat");
        ListView list = (ListView) words.findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(list.getSelectedItemPosition(), null, list), list.getSelectedItemPosition(), 0);
        Robolectric.buildActivity(TranslationActivity.class, shadowOf(words).getNextStartedActivity()).setup().pause().stop().destroy();
        product.findViewById(R.id.app).performClick();

        Activity again = CatalogJobTest.openCatalog();
        WebView page = LookupJobTest.article(LookupJobTest.openTyped(again, "chat").getWindow().getDecorView());
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<img"));
        manage(again);
        ViewGroup sections = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.scroll)).getChildAt(0);
        sections.getChildAt(0).findViewById(R.id.content).findViewById(R.id.delete).performClick(); // the pictures' row
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(again.getString(R.string.delete_bases_success), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<img"));
    }
}
