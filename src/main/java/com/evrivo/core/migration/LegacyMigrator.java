/*
 * Finds leftover files from an older install, asks the user whether to remove them, and copies
 * legacy history and favorites into a new database. migrate runs a scan and then a prompt for
 * sound files, then again for base files. Each scan records the directory of its first match under
 * a has_old key. The dialog's PreferenceDialogListener then deletes the files or dismisses them,
 * and both choices write a tag that makes later scans return at once. importItems opens a
 * dictionary engine, looks up each legacy word and inserts the word items it finds. It then
 * removes the legacy database file and moves the stored ads choice. All of these keys live in the
 * preferences group returned by getPreferences.
 */
package com.evrivo.core.migration;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.jalnovex.dictionary.french.PreferenceGroup;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.SettingsActivity;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.UpdateInfo;
import com.jalnovex.dictionary.french.UpdateMode;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.catalog.ProductFeature;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogBuilder;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.AppState;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.StoragePaths;
import com.evrivo.core.WordItem;
import com.evrivo.core.importer.HistoryFavoritesDbHelper;
import com.evrivo.core.importer.HistoryList;
import com.evrivo.settings.FeatureFlags;
import com.evrivo.wrappers.engine.JNIEngine;

import java.io.File;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

public final class LegacyMigrator {

    /**
     * Tries each list in order and returns the match from the first list that has the word.
     * Selecting lists changes the dictionary's state, leaving it on the matching list or the last
     * one; null means no list has the word.
     */
    private static WordItem findWord(Dictionary dictionary, String word) {
        for (int i = 0; i < dictionary.getListCount(); i++) {
            dictionary.selectListIndex(i);
            int[] languageIds = { 0 };
            String[] words = { word };
            int low = dictionary.getEngine().findWordIndex(languageIds, words, true);
            // The engine returns -1 when the word has no index in the selected list.
            if (low != -1) {
                return dictionary.getWordItemByText(word, low, false);
            }
        }
        return null;
    }

    /**
     * With delete false it only scans and records the first matching directory; with delete true
     * it removes every matching file. Any mode other than SOUND is handled with the base keys.
     */
    static void deleteOldFiles(boolean delete, int mode) {
        if (getPreferences().contains("sound_deleted_tag") && mode == LegacyMode.SOUND) {
            return;
        }
        if (getPreferences().contains("base_deleted_tag") && mode == LegacyMode.BASE) {
            return;
        }
        // The tag is written before any file is removed, so scans of this mode stop even if some
        // deletions fail.
        if (delete) {
            getPreferences().edit().putString(
                    mode == LegacyMode.SOUND ? "sound_deleted_tag" : "base_deleted_tag", "").commit();
        }
        // Two directories are searched: a fixed subfolder under the first primary storage path,
        // else under the first secondary path, else under external storage, and the app's files
        // directory.
        List<String> pathList = Arrays.asList(
                (!StoragePaths.primaryPaths.isEmpty() ? (String) StoragePaths.primaryPaths.get(0)
                        : !StoragePaths.secondaryPaths.isEmpty() ? (String) StoragePaths.secondaryPaths.get(0)
                                : Environment.getExternalStorageDirectory().getPath()) + "/PONS",
                LaunchApplication.getInstance().getFilesDir().getAbsolutePath());
        CatalogProduct product = (CatalogProduct) ProductCatalog.getInstance().getProducts().get(0);
        String[] bases = null;
        if (mode == LegacyMode.SOUND) {
            // Sound mode uses a comma-separated list of old base names, e.g. "a, b" gives "a" and
            // " b"; the match below trims each name.
            String oldBaseNames = ProductFeature.getOldBasesName((CatalogProduct) ProductCatalog.getInstance().getProducts().get(0));
            if (oldBaseNames != null) {
                bases = oldBaseNames.split(",");
            }
        } else {
            bases = new String[] { product.getDefaultGame().getId() };
        }
        // No configured names means there is nothing to look for.
        if (bases == null) {
            return;
        }

        for (String path : pathList) {
            File dir = new File(path);
            if (dir.exists()) {
                File[] files = dir.listFiles();
                for (int i = 0; files != null && i < files.length; ++i) {
                    for (String baseName : bases) {
                        // A file matches when its name starts with a base name and ends in .prc or
                        // .sdc.
                        if (files[i].getName().startsWith(baseName.trim())
                                && (files[i].getName().endsWith(".prc") || files[i].getName().endsWith(".sdc"))) {
                            if (!delete) {
                                getPreferences().edit().putString(
                                        mode == LegacyMode.SOUND ? "has_old_sound" : "has_old_base", path).apply();

                                // In scan mode one match is enough, so the method returns after
                                // storing that directory.
                                return;
                            } else {
                                files[i].delete();
                            }
                        }
                    }
                }
            }
        }
    }

    public static void migrate(Context context) {
        deleteOldFiles(false, LegacyMode.SOUND);
        promptOldData(context, LegacyMode.SOUND);
        deleteOldFiles(false, LegacyMode.BASE);
        promptOldData(context, LegacyMode.BASE);
        SharedPreferences preferences = getPreferences();
        // The marker is written only when neither scan recorded a directory; isNothingDeleted
        // reads it.
        if (!preferences.contains("has_old_base") && !preferences.contains("has_old_sound")) {
            preferences.edit().putString("nothingDelete", "really nothing").apply();
        }
    }

    private static void promptOldData(Context context, final int mode) {
        String key = mode == LegacyMode.SOUND ? "has_old_sound" : "has_old_base";
        // Skips when the scan found nothing or when this mode's flag is already set; setting the
        // flag next keeps repeated calls from showing the dialog again while it stays set.
        if (!getPreferences().contains(key) || LaunchApplication.isModeFlagSet(mode)) {
            return;
        }
        LaunchApplication.markModeFlag(mode);
        DialogBuilder dialogBuilder = new DialogBuilder().
                withTitle(null).
                withMessage(context.getResources().
                        getString(mode == LegacyMode.SOUND ? R.string.found_old_sounds : R.string.found_old_base));
        // The sound dialog offers No and Yes, while the base dialog offers only Yes.
        if (mode == LegacyMode.SOUND) {
            dialogBuilder = dialogBuilder.withButtons(EnumSet.of(
                    DialogButton.NEGATIVE.setLabel(context.getResources().getString(R.string.no)),
                    DialogButton.POSITIVE.setLabel(context.getResources().getString(R.string.yes))),
                    new PreferenceDialogListener(key, mode));
        } else {
            dialogBuilder = dialogBuilder.withButtons(EnumSet.of(DialogButton.POSITIVE.setLabel(context.getResources().getString(R.string.yes))),
                            new PreferenceDialogListener(key, mode));
        }
        com.jalnovex.dictionary.french.downloaddialogs.CommonDialog.create(context,dialogBuilder).show();
    }


    public static void importItems(SQLiteDatabase targetDatabase) {

        String[] importTablesNames = HistoryFavoritesDbHelper.TABLE_NAMES;
        JNIEngine engine = createEngine();
        // Without an engine it returns before touching anything, so the legacy database and the
        // ads preference stay in place.
        if (engine == null) {
            return;
        }
        Dictionary dictionary = new Dictionary(LaunchApplication.getInstance(), engine, null, null, "migratedict");
        ListCounts listCounts = null;

        try {
            listCounts = new ListCounts(LaunchApplication.getInstance());

            for (String nextListName : importTablesNames) {
                int items_count = -1;
                // Only "history" and "favorites" get a count; any other table name keeps -1 and is
                // skipped, as is an empty list.
                switch (nextListName) {
                    case "history":
                        items_count = listCounts.getHistoryCount();
                        break;
                    case "favorites":
                        items_count = listCounts.getFavoritesCount();
                        break;
                }
                if (items_count > 0) {
                    String curTableNameImport = nextListName + "_items";

                    // A fresh legacy database is opened for each list and closed in the finally
                    // block below.
                    ItemsDatabase importDatabase = new ItemsDatabase(LaunchApplication.getInstance());
                    importDatabase.open();
                    SQLiteDatabase database = importDatabase.getDatabase();
                    Cursor cursor = database.query(curTableNameImport,
                            null, null, null, null, null, null);
                    HistoryList dbTempl = null;
                    try {
                        dbTempl = new HistoryList(LaunchApplication.getInstance(), nextListName);
                        dbTempl.beginTransaction();
                        // moveToFirst returns false for an empty table, which skips the loop.
                        if (cursor != null && cursor.moveToFirst()) {
                            int from_str_index = cursor.getColumnIndex("Word");
                            for (int i = 0; i < cursor.getCount(); i++) {
                                String from_text = cursor.getString(from_str_index);
                                WordItem wordItem = findWord(dictionary, from_text);
                                if (wordItem != null) {
                                    ContentValues values = HistoryList.toContentValues(wordItem);
                                    // CONFLICT_REPLACE makes an incoming row replace an existing
                                    // row that conflicts with it, so repeating the import does not
                                    // fail on duplicates.
                                    targetDatabase.insertWithOnConflict(nextListName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                                }
                                cursor.moveToNext();
                            }
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        database.close();
                        if (dbTempl != null) {
                            dbTempl.endTransaction();
                        }
                    }
                }
            }
        } finally {
            if (listCounts != null) {
                listCounts.close();
            }
            dictionary.clearListeners();
        }

        // delete the old "items" database
        File f = new File("data/data/" + LaunchApplication.getInstance().getPackageName() + "/databases/items");
        // Runs only after every list has been processed without an exception escaping.
        f.delete();

        SharedPreferences prefs = FeatureFlags.getPreferences();
        // The stored ads choice defaults to true when absent; it is handed to the settings and
        // then removed from these preferences.
        SettingsActivity.setAdsAgreed(prefs.getBoolean("key_ads_agree", true));
        prefs.edit().remove("key_ads_agree").apply();
        AppState.setReady(false);


    }

    public static boolean isNothingDeleted() {
        return getPreferences().contains("nothingDelete");
    }

    /**
     * Returns an open engine, or null when the default base is neither bundled in the assets nor
     * downloaded, or when opening fails.
     */
    private static JNIEngine createEngine() {
        CatalogProduct currentProduct = LaunchApplication.getCurrentProduct();
        ProductBase game = currentProduct.getDefaultGame();
        DownloadManager dm = DownloadManager.getInstance();
        JNIEngine engine = new JNIEngine();
        DictionaryStatus status = dm.getDownloadState(currentProduct, game);
        if (status.matchesAny(DictionaryStatus.ASSETS, DictionaryStatus.DOWNLOADED)) {
            try {
                if (status == DictionaryStatus.ASSETS) {
                    // A bundled base is read straight from the APK at the asset's offset.
                    engine.open(CoreUtils.getApkPath(LaunchApplication.getInstance()),
                            CoreUtils.getAssetOffset(LaunchApplication.getInstance(), game), 0L);
                } else {
                    UpdateInfo fakeUpdateInfo = dm.getUpdateInfo(game);
                    // Downloaded files are only used when their update type is NORMAL.
                    if (fakeUpdateInfo.type != UpdateMode.NORMAL) {
                        engine.release();
                        return null;
                    }
                    File curFile = new File(fakeUpdateInfo.name);

                    // When the session already holds a dictionary its engine is reused instead of
                    // opening the file a second time.
                    if (LaunchApplication.getInstance().getSession().getDictionary() != null) {
                        engine.release();
                        engine = LaunchApplication.getInstance().getSession().getDictionary().getEngine();
                    } else {
                        engine.open(curFile.getAbsolutePath(), 0L, 0L);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                engine.release();
                return null;
            }
        } else {
            return null;
        }
        return engine;
    }

    /**
     * The same group is used by PreferenceDialogListener, so both see the same has_old and
     * deleted-tag keys.
     */
    static SharedPreferences getPreferences() {
        return PreferenceGroup.getPreferences(LaunchApplication.getInstance(), PreferenceGroup.Bases, true);
    }
}
