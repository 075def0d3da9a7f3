/*
 * Keeps flashcard data as one JSON file per product and card kind, in a "flashcards" folder under
 * the app's files directory. loadFlashcards reads the file synchronously, and saveFlashcards hands
 * the write to a single background thread. exportFlashcards copies the file, gzip-compressed, into
 * an "export" folder. All three resolve the path through getFlashcardsFile, which creates the
 * folder when it is missing. The static block builds the broadcast action that SaveFlashcardsTask
 * sends after a successful write.
 */
package com.jalnovex.dictionary.french.flashcard;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.CoreUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class FlashcardStorage {
    /**
     * Action of the broadcast sent after each successful save; it is prefixed with the package
     * name.
     */
    public static final String INVALIDATE_ACTION;
    /**
     * One worker thread runs saves in submission order, so two saves never overlap and the later
     * save's content is what remains on disk.
     */
    private static ExecutorService executor;

    /**
     * Builds the export file name from a title: "&lt;", "&gt;", "/" and "NULL" are dropped and
     * spaces become underscores, so "French English" gives "flashcards_French_English.bin".
     */
    private static String toFileName(final String prefix) {
        final HashMap hashMap = new HashMap();
        hashMap.put("&lt;", "");
        hashMap.put("&gt;", "");
        hashMap.put("/", "");
        hashMap.put("NULL", "");
        hashMap.put(" ", "_");
        String s = prefix;
        for (final Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            s = s.replace((CharSequence)entry.getKey(), (CharSequence)entry.getValue());
        }
        return "flashcards_" + s + ".bin";
    }

    /**
     * Returns an empty JSONObject when the file is missing or its text is not valid JSON.
     */
    public static JSONObject loadFlashcards(final CatalogProduct product2, final int n) {
        final File file = new File(getFlashcardsFile(product2, n));
        JSONObject json;
        if (!file.exists()) {
            json = new JSONObject();
        }
        else {
            final String s = CoreUtils.readTextFile(file);
            try {
                json = new JSONObject(s);
            }
            catch (JSONException ex) {
                ex.printStackTrace();
                json = new JSONObject();
            }
        }
        return json;
    }

    /**
     * Returns at once and the write happens later on the executor thread; because the task
     * serializes jsonObject only when it runs, changes made to it before then are what get
     * written.
     */
    public static void saveFlashcards(final JSONObject jsonObject, final CatalogProduct product2, final int n) {
        FlashcardStorage.executor.execute(new SaveFlashcardsTask(jsonObject, getFlashcardsFile(product2, n)));
    }

    /**
     * Returns null when the source file does not exist or an I/O error occurs; otherwise returns
     * the exported file, named from the current product's text through toFileName.
     */
    public static File exportFlashcards(final CatalogProduct product2, final int n) {
        File file = null;
        final File file2 = new File(getFlashcardsFile(product2, n));
        if (file2.exists()) {
            try {
                final File dir = new File(LaunchApplication.getInstance().getFilesDir(), "export");
                if (!dir.isDirectory()) {
                    dir.mkdir();
                }
                try (final FileInputStream fileInputStream = new FileInputStream(file2)) {
                    final byte[] b = new byte[fileInputStream.available()];
                    fileInputStream.read(b);
                    file = new File(dir, toFileName(LaunchApplication.getCurrentProduct().getText(" ")));
                    try (final FileOutputStream fileOutputStream = new FileOutputStream(file);
                         final GZIPOutputStream gzipOutputStream = new GZIPOutputStream(fileOutputStream)) {
                        // Resources close in reverse order, so the GZIP stream finishes and writes
                        // its trailer before the file stream closes.
                        gzipOutputStream.write(b);
                    }
                }
            }
            catch (FileNotFoundException ex) {
                ex.printStackTrace();
                return null;
            }
            catch (IOException ex2) {
                ex2.printStackTrace();
                return null;
            }
        }
        return file;
    }

    private static String getFlashcardsFile(final CatalogProduct product2, final int n) {
        final File dir = new File(LaunchApplication.getInstance().getFilesDir(), "flashcards");
        if (!dir.isDirectory()) {
            dir.mkdir();
        }
        String s2;
        // The name is keyed on the product id, and only CardKind.UNAVAILABLE adds a prefix:
        // product 7 gives cards_product_7.json, or unavailable_cards_product_7.json for that kind.
        final String s = s2 = "cards_product_" + product2.id + ".json";
        if (n == CardKind.UNAVAILABLE) {
            s2 = "unavailable_" + s;
        }
        return new File(dir, s2).getAbsolutePath();
    }

    static {
        // Runs on first use of the class, so LaunchApplication.getInstance() must already return
        // the application by then.
        INVALIDATE_ACTION = LaunchApplication.getInstance().getPackageName() + ".INVALIDATE_FLASHCARDS";
        FlashcardStorage.executor = Executors.newSingleThreadExecutor();
    }
}
