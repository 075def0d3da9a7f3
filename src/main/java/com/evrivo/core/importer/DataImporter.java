/*
 * Copies history and favorites rows from another installed package's content provider into local
 * tables once per product, and records progress in a private preferences file keyed by product id.
 * startImport checks that state, finds the package and its provider, and submits a DataImporter to
 * a shared single-thread executor. run imports both tables through importTable, stores "imported"
 * and posts ImportCompletion through a Handler. runMigration only acts once that state is stored;
 * it then fills missing language values in both tables and clears a per-product flag so this
 * happens once.
 */
package com.evrivo.core.importer;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.LanguagePair;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DataImporter implements Runnable {

    /**
     * Created lazily on first use and shared by every startImport call, so queued imports run one
     * at a time in submission order.
     */
    private static ExecutorService executor;

    private CatalogProduct product;
    private String packageName;
    private SharedPreferences prefs;
    Context context;
    private Handler handler;

    private DataImporter(Context context, CatalogProduct product, String packageName,
            SharedPreferences preferences) {
        this.context = context;
        this.product = product;
        this.packageName = packageName;
        this.prefs = preferences;
        // A Handler made with no Looper argument binds to the Looper of the constructing thread,
        // so ImportCompletion later runs on the thread that called startImport.
        handler = new Handler();
    }

    public static void startImport(Context context) {

        CatalogProduct product = BrandingConfig.getInstance().getCurrentProduct();
        if (!LaunchApplication.isDemoLicense()) {
            SharedPreferences prefs = context.getSharedPreferences("difs",
                    Context.MODE_PRIVATE);

            // A null state means no attempt has finished yet; "imported" and "not_installed" both
            // stop any further attempt for this product.
            final String importState = prefs.getString("state_" + product.id, null);
            if (!"imported".equals(importState) &&
                    !"not_installed".equals(importState)) {
                ProductCatalog.getInstance();
                final String productName = ProductCatalog.getProductName(LaunchApplication.getCurrentProduct());
                // Storing "not_installed" here makes every later call skip the lookup entirely.
                if (productName == null) {
                    prefs.edit().putString("state_" + product.id, "not_installed")
                            .commit();
                } else {
                    PackageInfo packageInfo = null;
                    try {
                        // GET_PROVIDERS is needed so that packageInfo.providers is filled in for
                        // the authority check below.
                        packageInfo = context.getPackageManager().getPackageInfo(
                                productName, PackageManager.GET_PROVIDERS);
                    } catch (PackageManager.NameNotFoundException e) {
                        prefs.edit().putString("state_" + product.id, "not_installed")
                                .commit();
                        return;
                    }
                    boolean hasDifs = false;
                    ProviderInfo[] pia = packageInfo.providers;
                    if (pia != null) {
                        for (ProviderInfo pi : pia) {
                            // The expected authority is the package name plus ".data", e.g.
                            // package "x.y" gives "x.y.data".
                            if ("%package_name%.data".replace("%package_name%",
                                    productName).equals(pi.authority)) {
                                hasDifs = true;
                                break;
                            }
                        }
                        // If no provider matches, no state is stored, so the next startImport
                        // repeats the whole check.
                        if (hasDifs) {
                            if (executor == null) {
                                executor = Executors.newSingleThreadExecutor();
                            }
                            executor.submit(new DataImporter(context, product,
                                    productName, prefs));
                        }
                    }
                }
            }
        }
    }

    public static void runMigration(Context context, DictionarySet dictionarySet) {
        CatalogProduct product = BrandingConfig.getInstance().getCurrentProduct();
        if (!LaunchApplication.isDemoLicense()) {
            SharedPreferences prefs = context.getSharedPreferences("difs",
                    Context.MODE_PRIVATE);

            final String importState = prefs.getString("state_" + product.id, null);

            // The flag defaults to true, so the first call after a finished import runs the
            // migration.
            if ("imported".equals(importState)
                    && prefs.getBoolean("nf_" + product.id, true)) {

                try {
                    HistoryTable.ensureTable(context, dictionarySet, true);
                    FavoritesTable.ensureTable(context, dictionarySet, true);
                    HistoryTable history = new HistoryTable(context);
                    updateLanguage(history, dictionarySet);
                    FavoritesTable favorites = new FavoritesTable(context);
                    updateLanguage(favorites, dictionarySet);
                    // Reached only when every step above succeeded; an exception leaves the flag
                    // true, so the next call retries.
                    prefs.edit().putBoolean("nf_" + product.id, false).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills the language column of non-folder rows that have none, then commits or rolls back and
     * always closes the list, so the list cannot be reused afterwards.
     */
    private static void updateLanguage(HistoryList list, DictionarySet dictionarySet) {
        int rowCount = 0;
        list.beginTransaction();
        try {
            ContentValues cv = new ContentValues(1);
            // With one dictionary every such row gets its source language code.
            if (dictionarySet.getDictionaryList().size() == 1) {
                cv.put("language", dictionarySet.getDefaultDictionary()
                        .getCurrentTranslationPair().getSource().code);
                rowCount = list.update(cv, "language IS NULL AND folder_flag=0");
            } else {
                // With several dictionaries, rows in list 0 get the source code first and all
                // remaining rows get the target code. The order matters, because the second update
                // would otherwise also claim list 0 rows. Example: 3 rows in list 0 and 2 in list
                // 1 give counts 3 and 2, so rowCount is 5 and the transaction commits.
                LanguagePair p = dictionarySet.getDefaultDictionary()
                        .selectListIndex(0).getCurrentTranslationPair();
                cv.put("language", p.getSource().code);
                rowCount = list.update(cv, "language IS NULL AND list = 0 AND folder_flag=0");
                cv.put("language", p.getTarget().code);
                rowCount += list.update(cv, "language IS NULL AND folder_flag=0");
            }
            // The commit depends on the total row count of the updates. When they touched no
            // rows, the transaction rolls back.
            if (rowCount > 0) {
                list.setTransactionSuccessful();
            }
        } finally {
            try {
                list.endTransaction();
            } catch (Exception e) {
                // ignored
            }
            list.close();
        }

    }

    /**
     * Reads every column and row of the named table from the other package's provider and hands
     * the cursor to the list inside a transaction. The list is closed before the cursor.
     */
    private void importTable(String tableName, HistoryList list) {
        String authority = "%package_name%.data".replace("%package_name%",
                packageName);
        Uri uri = Uri.parse("content://" + authority + "/" + tableName);
        Cursor cursor = null;
        list.beginTransaction();
        try {
            cursor = context.getContentResolver().query(uri, null, null, null,
                    null);
            // A null cursor imports nothing, but run still records the product as imported.
            if (cursor != null) {
                // importing
                list.importCursor(cursor);
            }
        } finally {
            try {
                list.endTransaction();
            } catch (Exception e) {
                // ignored
            }
            list.close();
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }

    }

    @Override
    public final void run() {
        try {
            // Both tables are imported before the state is stored. An exception in either is only
            // printed, so the state still becomes "imported" and no retry follows.
            importTable("history", new HistoryTable(context));
            importTable("favorites", new FavoritesTable(context));

        } catch (Exception e) {
            e.printStackTrace();
        }

        prefs.edit().putString("state_" + product.id, "imported").commit();
        handler.post(new ImportCompletion(this));
    }

}
