/*
 * Handles taps on rows of the group tree in the game settings. Each tap toggles a row between
 * checked and unchecked in two JSON arrays held by the groups activity: checkedGroups for
 * non-phrase rows, and checkedEntries for phrase rows and promoted parents. Checking a row walks
 * up the current hierarchy; while a level counts as fully checked, its saved children are dropped
 * and the parent row is stored in their place. Unchecking under a checked ancestor removes that
 * ancestor and stores every other row along the way down instead. Both arrays then go to the
 * adapter, and locked rows outside the full version only show a demo dialog.
 */
package com.jalnovex.dictionary.french.pons_games.game_settings;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.jalnovex.dictionary.french.DemoDialog;
import com.jalnovex.dictionary.french.engine.WordEntry;
import com.jalnovex.dictionary.french.flashcard.ui.FCSettingsFragment;
import com.evrivo.core.LanguageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GroupItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    /**
     * Activity whose dictionary, current hierarchy, shown items and checked arrays this listener
     * reads and replaces in place.
     */
    final SettingsGamesActivityGroups groups;

    /**
     * Select-all menu item: updateSelectAllItem gets false when a level becomes fully checked and
     * true on every uncheck path.
     */
    final MenuItem menuItem;

    GroupItemClickListener(SettingsGamesActivityGroups settingsGroups, MenuItem item) {
        groups = settingsGroups;
        menuItem = item;
    }

    /**
     * position indexes groups.items, the rows of the level at groups.hierarchy. In the
     * uncheck-under-ancestor paths it is reused as the index to skip at each level.
     */
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        LanguageInfo fromLanguage = LanguageInfo.fromIsoCode(groups.languageFrom);
        LanguageInfo toLanguage = LanguageInfo.fromIsoCode(groups.languageTo);
        // The engine is opened before any loadWords call below; if the from-to direction fails,
        // the reverse pair is tried.
        if (!groups.dictionary.openEngine(fromLanguage, toLanguage))
            groups.dictionary.openEngine(toLanguage, fromLanguage);
        // The "clicked" marker is appended only once, since a description already containing it is
        // left as is.
        if (!view.getContentDescription().toString().contains("clicked"))
            view.setContentDescription((new StringBuilder()).append(view.getContentDescription().toString()).append("clicked").toString());
        // Locked rows can change only in the full version; otherwise the else branch shows a
        // cancelable demo dialog and no state changes.
        if (groups.fullVersion || !((WordEntry) groups.items.get(position)).isLocked()) {

            // Non-phrase rows are groups, stored in checkedGroups and matched with MODE_FLAT;
            // phrase rows take the branch below.
            if (!((WordEntry) groups.items.get(position)).isPhrase()) {
                final JSONObject jsonObject = groups.entryToJson((WordEntry) groups.items.get(position));
                // Check path: taken only when neither uncheck with MODE_FLAT nor isParentChecked
                // for the current hierarchy is true.
                if (!groups.uncheck(jsonObject, ExpandMode.MODE_FLAT) && !SettingsGamesActivityGroups.isParentChecked(groups.checkedEntries, groups.hierarchy)) {
                    groups.checkedGroups.put(jsonObject);
                    SettingsGamesActivityGroups.setCheckIcon(view, CheckState.CHECKED);
                    ArrayList path = new ArrayList();
                    path.addAll(groups.hierarchy);
                    // Promotion loop: while the level at path counts as checked under either flag
                    // of isLevelChecked, its saved children are dropped and the row that stands
                    // for the level itself is stored. It stops at the root, when path is empty.
                    // Example: a fully checked level [4, 1] stores row 1 of level [4], then, if
                    // [4] is also full, row 4 of the root level.
                    while ((groups.isLevelChecked(groups.checkedGroups, groups.checkedEntries, path, true) || groups.isLevelChecked(groups.checkedGroups, groups.checkedEntries, path, false)) && path.size() != 0) {
                        FCSettingsFragment.updateSelectAllItem(menuItem, false);
                        groups.dropSavedUnder(path);
                        ArrayList parentPath = new ArrayList();
                        for (int n = 0; n < path.size() - 1; n++)
                            parentPath.add(path.get(n));

                        int lastIndex = ((Integer) path.get(path.size() - 1)).intValue();
                        ArrayList siblings = new ArrayList();
                        siblings.addAll(groups.dictionary.loadWords(parentPath));
                        // The row for path is the item at its last index in the parent level: path
                        // [4, 1] loads level [4] and takes item 1. It goes into checkedEntries
                        // even for group rows.
                        groups.checkedEntries.put(groups.entryToJson((WordEntry) siblings.get(lastIndex)));
                        path.remove(path.size() - 1);
                    }
                } else if (!groups.uncheck(jsonObject, ExpandMode.MODE_FLAT))
                    if (SettingsGamesActivityGroups.isParentChecked(groups.checkedEntries, groups.hierarchy)) {
                        FCSettingsFragment.updateSelectAllItem(menuItem, true);
                        ArrayList removedPath = new ArrayList();
                        String currentKey = SettingsFiles.hierarchyToString(groups.hierarchy);
                        // Walks backwards so that removing index n leaves the indexes still to be
                        // visited unchanged. Each entry whose hierarchy path string is a prefix of
                        // the current level's key is a checked ancestor; it is removed and its
                        // hierarchy numbers are appended to removedPath. Malformed entries are
                        // logged and skipped.
                        for (int n = -1 + groups.checkedEntries.length(); n >= 0; n--)
                            try {
                                JSONArray entryHierarchy = groups.checkedEntries.getJSONObject(n).getJSONArray("ierarhy");
                                if (currentKey.startsWith(SettingsFiles.hierarchyPath(entryHierarchy))) {
                                    groups.checkedEntries = SettingsFiles.removeItem(groups.checkedEntries, n);
                                    for (int p = 0; p < entryHierarchy.length(); p++) {
                                        removedPath.add(Integer.valueOf(entryHierarchy.getInt(p)));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        ArrayList levelPath = new ArrayList();
                        ArrayList pathCopy = new ArrayList();
                        for (int n = 0; n < groups.hierarchy.size(); n++)
                            pathCopy.add(groups.hierarchy.get(n));

                        levelPath.addAll(pathCopy);
                        // Climbs from the current level to the removed ancestor's level, storing
                        // every row of each level except the one on the way to the tapped row.
                        // Example: hierarchy [2, 5], tapped position 3, ancestor hierarchy [2].
                        // Level [2, 5] stores all rows but 3 and position becomes 5. Level [2]
                        // then stores all rows but 5, levelPath is empty, which equals removedPath
                        // size 1 minus 1, and the loop ends.
                        while (levelPath.size() != removedPath.size() - 1) {
                            ArrayList levelItems = new ArrayList();
                            levelItems.addAll(groups.dictionary.loadWords(levelPath));
                            for (int n = 0; n < levelItems.size(); n++)
                                if (n != position)
                                    if (!((WordEntry) levelItems.get(0)).isPhrase()) {
                                        groups.checkedGroups.put(groups.entryToJson((WordEntry) levelItems.get(n)));
                                    } else {
                                        groups.checkedEntries.put(groups.entryToJson((WordEntry) levelItems.get(n)));
                                    }

                            // The index of the level just left becomes the row to skip in its
                            // parent level.
                            position = ((Integer) levelPath.get(levelPath.size() - 1)).intValue();
                            levelPath.remove(levelPath.size() - 1);
                        }
                        SettingsGamesActivityGroups.setCheckIcon(view, CheckState.UNCHECKED);
                    } else {
                        FCSettingsFragment.updateSelectAllItem(menuItem, true);
                        SettingsGamesActivityGroups.setCheckIcon(view, CheckState.UNCHECKED);
                    }
                else {
                    // Here the second uncheck call returned true, so only the icon and the
                    // select-all item change.
                    FCSettingsFragment.updateSelectAllItem(menuItem, true);
                    SettingsGamesActivityGroups.setCheckIcon(view, CheckState.UNCHECKED);
                }
            } else {
                final JSONObject jsonObject2 = groups.entryToJson((WordEntry) groups.items.get(position));
                // Same flow for a single entry, but matched with MODE_NESTED, and dropSavedEntry
                // receives the tapped position before the entry is stored.
                if (!groups.uncheck(jsonObject2, ExpandMode.MODE_NESTED) && !SettingsGamesActivityGroups.isParentChecked(groups.checkedEntries, groups.hierarchy)) {
                    groups.dropSavedEntry(position);
                    groups.checkedEntries.put(jsonObject2);
                    SettingsGamesActivityGroups.setCheckIcon(view, CheckState.CHECKED);
                    ArrayList path = new ArrayList();
                    path.addAll(groups.hierarchy);
                    // Select-all gets false once the tapped entry's level counts as checked; the
                    // loop below then repeats the group-branch promotion.
                    if (groups.isLevelChecked(groups.checkedGroups, groups.checkedEntries, path, true) || groups.isLevelChecked(groups.checkedGroups, groups.checkedEntries, path, false)) {
                        FCSettingsFragment.updateSelectAllItem(menuItem, false);
                    } else if (SettingsGamesActivityGroups.isParentChecked(groups.checkedEntries, groups.hierarchy)) {
                        FCSettingsFragment.updateSelectAllItem(menuItem, false);
                    }
                    while ((groups.isLevelChecked(groups.checkedGroups, groups.checkedEntries, path, true) || groups.isLevelChecked(groups.checkedGroups, groups.checkedEntries, path, false)) && path.size() != 0) {
                        FCSettingsFragment.updateSelectAllItem(menuItem, false);
                        if (groups.hierarchy.size() != 0) {
                            groups.dropSavedUnder(path);
                            ArrayList parentPath = new ArrayList();
                            for (int n = 0; n < path.size() - 1; n++)
                                parentPath.add(path.get(n));

                            int lastIndex = ((Integer) path.get(path.size() - 1)).intValue();
                            ArrayList siblings = new ArrayList();
                            siblings.addAll(groups.dictionary.loadWords(parentPath));
                            groups.checkedEntries.put(groups.entryToJson((WordEntry) siblings.get(lastIndex)));
                        }
                        path.remove(path.size() - 1);
                    }
                } else if (!groups.uncheck(jsonObject2, ExpandMode.MODE_NESTED)) {
                    if (SettingsGamesActivityGroups.isParentChecked(groups.checkedEntries, groups.hierarchy)) {
                        FCSettingsFragment.updateSelectAllItem(menuItem, true);
                        String currentKey = SettingsFiles.hierarchyToString(groups.hierarchy);
                        ArrayList removedPath = new ArrayList();
                        for (int n = -1 + groups.checkedEntries.length(); n >= 0; n--)
                            try {
                                JSONArray entryHierarchy = groups.checkedEntries.getJSONObject(n).getJSONArray("ierarhy");
                                if (currentKey.startsWith(SettingsFiles.hierarchyPath(entryHierarchy))) {
                                    groups.checkedEntries = SettingsFiles.removeItem(groups.checkedEntries, n);
                                    for (int p = 0; p < entryHierarchy.length(); p++) {
                                        removedPath.add(Integer.valueOf(entryHierarchy.getInt(p)));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        ArrayList pathCopy = new ArrayList();
                        for (int n = 0; n < groups.hierarchy.size(); n++)
                            pathCopy.add(groups.hierarchy.get(n));

                        ArrayList levelPath = new ArrayList();
                        levelPath.addAll(pathCopy);
                        while (levelPath.size() != removedPath.size() - 1) {
                            // Like the group branch, each level visited is loaded into a local
                            // list, so groups.items keeps the shown level.
                            ArrayList levelItems = new ArrayList();
                            levelItems.addAll(groups.dictionary.loadWords(levelPath));
                            for (int n = 0; n < levelItems.size(); n++) {
                                if (n != position) {
                                    // Phrase levels re-add every other row to checkedEntries only;
                                    // checkedGroups is untouched on this path.
                                    groups.checkedEntries.put(groups.entryToJson((WordEntry) levelItems.get(n)));
                                }
                            }

                            position = ((Integer) levelPath.get(levelPath.size() - 1)).intValue();
                            levelPath.remove(levelPath.size() - 1);
                        }
                        SettingsGamesActivityGroups.setCheckIcon(view, CheckState.UNCHECKED);
                    } else {
                        FCSettingsFragment.updateSelectAllItem(menuItem, true);
                        SettingsGamesActivityGroups.setCheckIcon(view, CheckState.UNCHECKED);
                    }
                } else {
                    FCSettingsFragment.updateSelectAllItem(menuItem, true);
                    SettingsGamesActivityGroups.setCheckIcon(view, CheckState.UNCHECKED);
                }
            }
            // The adapter receives the arrays after every editing path because the ancestor
            // removal may reassign checkedEntries. notifyDataSetInvalidated then redraws the rows
            // from them.
            groups.adapter.setSavedWords(groups.checkedEntries);
            groups.adapter.setSavedTopics(groups.checkedGroups);
            groups.adapter.notifyDataSetInvalidated();
        } else {
            Dialog dialog = new DemoDialog(groups);
            dialog.setCancelable(true);
            dialog.show();
        }
    }


}
