/*
 * Restores the History and then the Favorites list from "Settings" preferences. For each list, the
 * stored string under a product-specific key is decoded and read through CompatObjectInputStream
 * as a list of SavedWordItem. Each catalog or dictionary item is then matched again against a list
 * of the current DictionarySet. Items whose headword at the saved global index still collates
 * equal to the saved word are added to the target HistoryList with synthetic timestamps. The
 * stored value is removed afterwards.
 */
package com.evrivo.core.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalnovex.dictionary.french.AppUtils;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.InputController;
import com.evrivo.core.PreferenceCodec;
import com.evrivo.core.WordItem;
import com.evrivo.core.importer.HistoryList;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Collections;
import java.util.List;

/**
 * History and Favorites list restorer.
 */
public final class WordListRestorer {

    /**
     * restore History and Favorites list
     *
     * @param c input controller
     */
    public static void restore(final InputController c) {
        final DictionarySet dictionarySet = c.getDictionarySet();
        final SharedPreferences preferences = dictionarySet.getContext()
                .getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // Without a preferences object, neither list is touched.
        if (preferences != null) {
            restoreList(dictionarySet, c.getHistoryList(), preferences, "History");
            restoreList(dictionarySet, c.getFavoritesList(), preferences, "Favorites");
        }
    }

    /**
     * restore history/favorites list from the serialized preference value,
     * then remove that value
     */
    @SuppressWarnings("unchecked")
    private static void restoreList(final DictionarySet dictionarySet, final HistoryList list,
                                    final SharedPreferences preferences, final String prefName) {

        // The key joins the list name with the current product id, so each product has its own
        // stored History and Favorites value.
        final String KEY = prefName + LaunchApplication.getCurrentProduct().id;
        final String base64Serialized = preferences.getString(KEY, null);
        if (base64Serialized != null) {
            ObjectInputStream ois = null;
            try {
                ois = new CompatObjectInputStream(new ByteArrayInputStream(
                        PreferenceCodec.decode(base64Serialized)));
                // The cast is unchecked: a stream that does not hold a List fails here and is
                // caught below, while element types are checked only as the loop reads them.
                List<SavedWordItem> versionedHistoryList = (List<SavedWordItem>) ois.readObject();

                // Reversal pairs with the timestamps computed below: for three items, reversed
                // indices 0, 1 and 2 get now minus 3000, 2000 and 1000 ms. The item first in the
                // saved list therefore ends up with the latest time.
                Collections.reverse(versionedHistoryList);
                for (final SavedWordItem wordItem : versionedHistoryList) {
                    final String word;
                    Dictionary d = null;
                    // Catalog items are looked up only in the first catalog list, selected on the
                    // second dictionary; with no catalog list they are skipped.
                    if (wordItem.getRealTypeList() == WordListType.eWordListType_Catalog) {
                        if (!dictionarySet.getCatalogList().isEmpty()) {
                            d = dictionarySet.getSecondDictionary()
                                    .selectListIndex(dictionarySet.getCatalogList().get(0));
                        } else {
                            continue;
                        }
                    } else if (wordItem.getRealTypeList() == WordListType.eWordListType_Dictionary) {
                        if (!dictionarySet.getDictionaryList().isEmpty()) {
                            d = dictionarySet.getSecondDictionary();
                            boolean matches = false;
                            // The first dictionary list whose translation pair equals the saved
                            // direction (a read item has none: its headword at the saved index is
                            // matched) stays selected in d. Without a match the item is dropped.
                            for (final int index : dictionarySet.getDictionaryList()) {
                                d.selectListIndex(index);
                                if (wordItem.getDirection() == null
                                        ? d.compareWithCollation(d.clearCurrentPath().getHeadwordAt(wordItem.getGlobalIndex()), wordItem.getWord()) == 0
                                        : wordItem.getDirection().equals(d.getCurrentTranslationPair())) {
                                    matches = true;
                                    break;
                                }
                            }
                            if (!matches) {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    } else {
                        // Items of any other list type are not restored.
                        continue;
                    }

                    // The saved global index must still point at a non-empty headword that
                    // collates equal to the saved word; otherwise the item is silently dropped.
                    word = d.clearCurrentPath().getHeadwordAt(wordItem.getGlobalIndex());

                    if (!TextUtils.isEmpty(word)
                            && d.compareWithCollation(word, wordItem.getWord()) == 0) {
                        // Вытаскиваем слово с путем
                        final WordItem wi = d.getWordItemByText(null, d.getCurrentListSize(),
                                false);
                        if (!wi.isEmpty()) {
                            // indexOf uses SavedWordItem.equals, so when several items are equal,
                            // each gets the time of the first one's position.
                            final int idx = versionedHistoryList.indexOf(wordItem);
                            long addTime = System.currentTimeMillis()
                                    - (versionedHistoryList.size() - idx) * 1000;
                            list.addItem(wi, addTime);
                        }
                    }
                }
            } catch (final Exception ex) {
                // Any failure, from decoding to a dictionary lookup, ends the loop; items already
                // added stay in the list.
                ex.printStackTrace();
            } finally {
                AppUtils.closeStream(ois);
            }
            // The value is removed whether or not restoring succeeded, so each stored list is read
            // at most once.
            preferences.edit().remove(KEY).commit();
        }
    }
}
