/*
 * Reads and writes spelling-game statistics for the current product in the spell_statistics table,
 * one row per language and word, holding correct and wrong counts, a percentage score and a
 * selected flag. open must be called before any query or write, since every method uses the
 * database field it sets, and close releases that connection. Lookups match rows by language code
 * and trimmed word text. Writes rebuild the whole row with buildValues and rely on the table's
 * UNIQUE (language, word) replace rule. toggleSelected, recordAnswer and remove call
 * notifyChanged, which wakes observers of the cursors that query registered on notifyUri.
 */
package com.evrivo.core.importer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.PreferenceGroup;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.evrivo_games.GameDictionaries;
import com.jalnovex.dictionary.french.spell_game.WordStat;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.LanguageInfo;
import com.evrivo.core.WordItem;

import java.util.ArrayList;
import java.util.LinkedList;

public final class SpellStatisticsStore {

    public final Uri notifyUri;
    Context context;
    HistoryFavoritesDbHelper helper;
    SQLiteDatabase database;

    public SpellStatisticsStore(Context context) {
        CatalogProduct p = BrandingConfig.getInstance().getCurrentProduct();
        this.context = context;
        notifyUri = Uri.parse("content://" + this.context.getPackageName()
                + "/spell_statistics/" + p.id);
        // This is the same helper class as history and favorites use, so the statistics live in
        // that product's items database.
        helper = new HistoryFavoritesDbHelper(this.context, p);
    }

    /**
     * The word is trimmed before it is stored. selected is written only when true. With the
     * REPLACE inserts callers use, the new row then falls back to the column default, while an
     * update leaves the stored flag as it was.
     */
    private static ContentValues buildValues(final WordItem targetWord, int correctCount,
                                             int wrongCount, boolean isSelected) {
        ContentValues cv = new ContentValues();
        cv.put("language", targetWord.getLanguagePair().getLanguage().code);
        cv.put("word", BrandingConfig.getInstance().getWordText(targetWord).trim());
        cv.put("id", targetWord.getRealGlobalIndex());
        cv.put("countcorrect", correctCount);
        cv.put("countwrong", wrongCount);
        if (isSelected) {
            cv.put("selected", 1);
        }
        // The score is an integer percentage: 3 correct and 1 wrong give 300 / 4 = 75, 1 and 2
        // give 33, and no answers give 0 instead of dividing by zero.
        cv.put("score", correctCount + wrongCount == 0 ? 0 : correctCount * 100 / (correctCount + wrongCount));
        return cv;
    }

    /**
     * Any selected value above 0 reads as true.
     */
    public static WordStat rowToItem(Cursor cursor) {
        return new WordStat(cursor.getInt(cursor.getColumnIndex("id")),
                cursor.getString(cursor.getColumnIndex("word")),
                cursor.getInt(cursor.getColumnIndex("countcorrect")),
                cursor.getInt(cursor.getColumnIndex("countwrong")),
                cursor.getInt(cursor.getColumnIndex("selected"))>0);
    }

    /**
     * For example, product id 7 gives spell_ch7.
     */
    public static String statsPrefKey() {
        return "spell_ch" + LaunchApplication.getCurrentProduct().id;
    }

    /**
     * Runs once per product, and only when the spelling game is on, Chinese is one side of the
     * product and the preference key is absent. Chinese rows whose word convertText(1, …) accepts
     * are skipped. Each other row is looked up in the main dictionary and rewritten from the
     * WordItem found, keeping its counts and matched by its old word text. The key is then set to
     * UPDATED, so later calls do nothing.
     */
    public static void migrateChineseStats(Context context, DictionarySet dictionarySet) {
        final CatalogProduct productFromBranding = BrandingConfig.getInstance().getCurrentProduct();
        if (BrandingConfig.getInstance().hasSpellingGame() && (productFromBranding.langFrom.equals(LanguageInfo.Chinese.code) || productFromBranding.langTo.equals(LanguageInfo.Chinese.code)))
            if (PreferenceGroup.Spelling.getPreferences().contains(statsPrefKey())) {
            } else {
                final SpellStatisticsStore store = new SpellStatisticsStore(context).open();
                final Dictionary d = dictionarySet.getMainDictionary();
                final Cursor cursor = store.database.query("spell_statistics", null,
                        "language=" + DatabaseUtils.sqlEscapeString(LanguageInfo.Chinese.code), null, null, null, null);
                final LinkedList<Pair<WordStat, WordItem>> items = new LinkedList<Pair<WordStat, WordItem>>();
                try {
                    // Rows are collected first, and the cursor is closed before any row is
                    // rewritten.
                    while (cursor.moveToNext()) {
                        final WordStat stat = rowToItem(cursor);
                        if (BrandingConfig.getInstance().convertText(1, stat.word) != null) continue;
                        WordItem wi = GameDictionaries.find(d, stat.word, LanguageInfo.Chinese.code);
                        items.add(new Pair<WordStat, WordItem>(stat, wi));
                    }
                } finally {
                    AppUtils.closeCursor(cursor);
                }
                for (final Pair<WordStat, WordItem> pair : items) {
                    final ContentValues values = buildValues(pair.second, pair.first.correctCount, pair.first.wrongCount, false);
                    // This is an UPDATE with REPLACE: if the rewritten language and word collide
                    // with another row, that row is deleted. selected is left out, so the stored
                    // flag survives.
                    store.database.updateWithOnConflict("spell_statistics", values, "word=" + DatabaseUtils.sqlEscapeString(pair.first.word), null, SQLiteDatabase.CONFLICT_REPLACE);
                }
                store.close();
                PreferenceGroup.Spelling.getPreferences().edit().putString(statsPrefKey(), "UPDATED").commit();
            }

    }

    private void notifyChanged() {
        context.getContentResolver().notifyChange(notifyUri, null);
    }

    /**
     * sort 0 leaves the order to SQLite. Other values index SortSwitchMap.ORDER at sort - 1, where
     * 1 sorts by word ignoring case, 2 by ascending score and 3 by ascending id; any other entry
     * leaves the order unset.
     */
    public final Cursor query(String selection, int sort) {
        String orderBy = null;
        if (sort != 0) {
            switch (SortSwitchMap.ORDER[sort - 1]) {
                case 1: {
                    orderBy = "word COLLATE NOCASE ASC";
                    break;
                }
                case 2: {
                    orderBy = "score ASC";
                    break;
                }
                case 3: {
                    orderBy = "id ASC";
                    break;
                }
            }
        }
        final Cursor cursor = database.query("spell_statistics", null, selection, null, null, null, orderBy);
        cursor.setNotificationUri(context.getContentResolver(), notifyUri);
        return cursor;
    }

    /**
     * A negative bound means no limit on that side: from 10 and to -1 select id>=10, and both
     * negative visit every row. The cursor is closed even if the visitor throws.
     */
    public final void forEachInRange(SpellStatsVisitor visitor, int from, int to) {
        String selection = null;
        if (from >= 0 && to >= 0) {
            selection = "id>=" + from + " AND id<=" + to;
        } else if (from >= 0) {
            selection = "id>=" + from;
        } else if (to >= 0) {
            selection = "id<=" + to;
        }
        final Cursor stats = query(selection, SortMode.LISTING);
        try {
            if (!stats.moveToFirst()) {
                return;
            }
            do {
                final WordStat stat = rowToItem(stats);
                visitor.accept(stat);
            } while (stats.moveToNext());
        } finally {
            stats.close();
        }
    }

    /**
     * With selectedOnly false every row is returned; an empty table gives an empty list.
     */
    public final ArrayList getSelectedItems(boolean selectedOnly) {
        final Cursor stats = query((selectedOnly) ? "selected>0" : null, SortMode.LISTING);
        final ArrayList list = new ArrayList();
        try {
            if (!stats.moveToFirst()) {
                return list;
            }
            do {
                final WordStat stat = rowToItem(stats);
                list.add(stat);
            } while (stats.moveToNext());
        } finally {
            stats.close();
        }
        return list;
    }

    /**
     * Closes any connection already held before reopening. Returns null instead of this when
     * opening throws SQLiteException, so chained calls get null.
     */
    public final SpellStatisticsStore open() {
        try {
            if (database != null) {
                close();
            }
            database = helper.getWritableDatabase();
        } catch (SQLiteException ex) {
            return null;
        }
        return this;
    }

    /**
     * Exceptions, including the one from a store that was never opened, are printed and swallowed;
     * the field keeps the closed connection.
     */
    public final void close() {
        try {
            database.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True only for a selected value of exactly 1. With no matching row, reading from the
     * unpositioned cursor throws, and the method returns false.
     */
    public final boolean isSelected(WordItem item) {
        Cursor cursor = null;
        final String predicate = "language=" + DatabaseUtils.sqlEscapeString(item.getLanguagePair().getLanguage().code) + " AND word=" + DatabaseUtils.sqlEscapeString(BrandingConfig.getInstance().getWordText(item).trim());
        try {
            cursor = query(predicate, SortMode.LOOKUP);
            cursor.moveToFirst();
            final int selected = cursor.getInt(cursor.getColumnIndex("selected"));
            cursor.close();
            return selected == 1;
        } catch (Exception ex) {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Like isSelected, but it also notifies observers, and because there is no catch, a missing
     * row makes the read throw to the caller.
     */
    public final boolean isSelectedAndRefresh(WordItem item) {
        Cursor cursor = null;
        final String predicate = "language=" + DatabaseUtils.sqlEscapeString(item.getLanguagePair().getLanguage().code) + " AND word=" + DatabaseUtils.sqlEscapeString(BrandingConfig.getInstance().getWordText(item).trim());
        try {
            cursor = query(predicate, SortMode.LOOKUP);
            cursor.moveToFirst();
            int selected = cursor.getInt(cursor.getColumnIndex("selected"));
            cursor.close();
            notifyChanged();
            return selected == 1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Flips the flag and rewrites the row with its counts unchanged: 1 becomes 0 and returns
     * false, and anything else becomes 1 and returns true. The row must exist; otherwise the
     * cursor read throws.
     */
    public final boolean toggleSelected(WordItem item) {
        Cursor cursor = null;
        final String predicate = "language=" + DatabaseUtils.sqlEscapeString(item.getLanguagePair().getLanguage().code) + " AND word=" + DatabaseUtils.sqlEscapeString(BrandingConfig.getInstance().getWordText(item).trim());
        try {
            cursor = query(predicate, SortMode.LOOKUP);
            cursor.moveToFirst();
            final int correctCount = cursor.getInt(cursor.getColumnIndex("countcorrect"));
            final int wrongCount = cursor.getInt(cursor.getColumnIndex("countwrong"));
            int selected = cursor.getInt(cursor.getColumnIndex("selected"));
            cursor.close();
            selected = (selected == 1) ? 0 : 1;
            final ContentValues values = buildValues(item, correctCount, wrongCount, selected == 1);
            this.database.insertWithOnConflict("spell_statistics", null, values, 5);
            notifyChanged();
            return selected == 1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The query only checks that the language has rows. When it has none nothing is updated;
     * otherwise every row of that language gets the flag.
     */
    public final void setSelectedForLanguage(boolean selected, String lang) {
        final String predicate = "language=" + DatabaseUtils.sqlEscapeString(lang);
        Cursor cursor = null;
        try {
            cursor = query(predicate, SortMode.LOOKUP);
            if (!cursor.moveToFirst()) {
                return;
            }
            final ContentValues values = new ContentValues();
            values.put("selected", (selected) ? 1 : 0);
            this.database.update("spell_statistics", values, "language= ?", new String[]{lang});
            cursor.close();
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * A language with no rows counts as all selected; the first row with selected 0 returns false.
     */
    public final boolean allSelectedForLanguage(String lang) {
        final String predicate = "language=" + DatabaseUtils.sqlEscapeString(lang);
        Cursor cursor = null;
        try {
            cursor = query(predicate, SortMode.LOOKUP);
            if (!cursor.moveToFirst()) {
                return true;
            }
            do {
                final int selected = cursor.getInt(cursor.getColumnIndex("selected"));
                if (selected == 0) {
                    return false;
                }
            } while (cursor.moveToNext());
            cursor.close();
            return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final void deleteForLanguage(String lang) {
        this.database.delete("spell_statistics", "language="
                + DatabaseUtils.sqlEscapeString(lang), null);
    }

    /**
     * For a new row the counts start at 1 correct or 1 wrong, or at 0 and 0 with selected set when
     * isTickerQuote is true. For an existing row, one count is incremented unless isTickerQuote is
     * true, and selected is kept only if it was 1. With 2 correct and 1 wrong, a correct answer
     * stores 3 and 1 and a score of 75.
     */
    public final boolean recordAnswer(WordItem item, boolean isCorrect, boolean isTickerQuote) {
        final String predicate = "language=" + DatabaseUtils.sqlEscapeString(item.getLanguagePair().getLanguage().code) + " AND word=" + DatabaseUtils.sqlEscapeString(BrandingConfig.getInstance().getWordText(item).trim());
        Cursor cursor = null;
        try {
            cursor = query(predicate, SortMode.LOOKUP);
            if (!cursor.moveToFirst()) {
                final ContentValues values = buildValues(item, (isCorrect && !isTickerQuote) ? 1 : 0, isCorrect ? 0 : (isTickerQuote) ? 0 : 1, isTickerQuote);
                final long newId = database.insertWithOnConflict("spell_statistics", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                notifyChanged();
                return newId != -1L;
            }
            final int correctCount = cursor.getInt(cursor.getColumnIndex("countcorrect"));
            final int wrongCount = cursor.getInt(cursor.getColumnIndex("countwrong"));
            final int selected = cursor.getInt(cursor.getColumnIndex("selected"));
            cursor.close();
            final ContentValues values = buildValues(item, isCorrect ? correctCount + ((isTickerQuote) ? 0 : 1) : correctCount, isCorrect ? wrongCount : wrongCount + ((isTickerQuote) ? 0 : 1), selected == 1);
            final long newId = database.insertWithOnConflict("spell_statistics", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            notifyChanged();
            return newId > 0L;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes the word's row, so it leaves the spelling game.
     */
    public final void remove(WordItem item) {
        database.delete("spell_statistics", "language=? AND word=?", new String[] {
                item.getLanguagePair().getLanguage().code,
                BrandingConfig.getInstance().getWordText(item).trim() });
        notifyChanged();
    }

    /**
     * Any exception while querying is swallowed and reported as false.
     */
    public final boolean exists(WordItem item) {
        final String predicate = "language=" + DatabaseUtils.sqlEscapeString(item.getLanguagePair().getLanguage().code) + " AND word=" + DatabaseUtils.sqlEscapeString(BrandingConfig.getInstance().getWordText(item).trim());
        Cursor cursor = null;
        try {
            cursor = this.query(predicate, SortMode.LOOKUP);
            return cursor.moveToFirst();
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * A null or empty language returns 0 without querying.
     */
    public final int countForLanguage(String lang) {
        int rows = 0;
        if (!TextUtils.isEmpty(lang)) {
            final Cursor curs = this.database.rawQuery(String.format("SELECT COUNT(*) FROM %s WHERE %s=?;", "spell_statistics", "language"), new String[]{lang});
            if (curs.moveToFirst()) {
                rows = curs.getInt(0);
            }
            curs.close();
        }
        return rows;
    }

    /**
     * Only rows whose selected is exactly 1 are counted.
     */
    public final int countSelectedForLanguage(String lang) {
        int rows = 0;
        if (!TextUtils.isEmpty(lang)) {
            final Cursor curs = this.database.rawQuery(String.format("SELECT COUNT(*) FROM %s WHERE %s=? AND selected=1;", "spell_statistics", "language"), new String[]{lang});
            if (curs.moveToFirst()) {
                rows = curs.getInt(0);
            }
            curs.close();
        }
        return rows;
    }

}
