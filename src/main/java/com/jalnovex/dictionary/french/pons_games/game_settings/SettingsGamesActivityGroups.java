/*
 * Shows one level of the game catalog and keeps two JSON arrays of saved picks: checkedEntries for
 * phrases and checkedGroups for topics. onCreate loads both arrays through SettingsFiles and loads
 * the level's items from the engine. CatalogAdapter shows the items, and the select-all item and
 * the item click listener then change the arrays. Removal and drop helpers build new arrays
 * instead of editing in place, so the adapter must be handed the new arrays after every change.
 * onPause writes both arrays to the settings files, and back navigation opens the parent level as
 * a new activity.
 */
package com.jalnovex.dictionary.french.pons_games.game_settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.engine.EngineLoader;
import com.jalnovex.dictionary.french.engine.WordEntry;
import com.jalnovex.dictionary.french.flashcard.ui.FCSettingsFragment;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.CoreUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The vocabulary picker: one level of the game catalog, whose topics (checkedGroups) and words
 * (checkedEntries) are checked for the games. The choice is saved to the settings files when the
 * screen is left.
 */
public class SettingsGamesActivityGroups extends ActionBarActivity {
    /**
     * Path of positions from the catalog top down to this level; an empty list is the top level.
     */
    ArrayList hierarchy;
    /**
     * The entries of this level as returned by the engine, or an empty list when there is no
     * engine.
     */
    List items;
    JSONArray checkedEntries;
    JSONArray checkedGroups;
    boolean fullVersion;
    String languageFrom;
    String languageTo;
    EngineLoader dictionary;
    CatalogAdapter adapter;
    private int typeOfSample;
    private String settingsKey;

    /**
     * The keys here are the ones onCreate reads back; "nameheader" is not set, so a level opened
     * this way shows the default title.
     */
    public static Intent createIntent(Context context, ArrayList hierarchy, String from, String to, boolean fullVersion, int typeOfSample) {
        return new Intent(context, SettingsGamesActivityGroups.class).putExtra("hierarchy", hierarchy).putExtra("from", from)
                .putExtra("to", to).putExtra("fullversion", fullVersion).putExtra("typeofsample", typeOfSample);
    }

    public static void start(Activity activity, ArrayList hierarchy, String from, String to, boolean fullVersion, int typeOfSample) {
        activity.startActivity(createIntent(activity, hierarchy, from, to, fullVersion, typeOfSample));
    }

    /**
     * True when a saved entry's path is the given level's path or one above it.
     */
    static boolean isParentChecked(JSONArray entries, List path) {
        // An entry whose "ierarhy" path string is a prefix of this level's path covers the level,
        // so an ancestor saved as a whole counts as checked; entries that fail to parse are
        // skipped.
        String current = SettingsFiles.hierarchyToString(path);
        for (int i = 0; i < entries.length(); i++) {
            try {
                if (current.startsWith(SettingsFiles.hierarchyPath(entries.getJSONObject(i).getJSONArray("ierarhy")))) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    static void setCheckIcon(View view, int checkState) {
        ((ImageView) view.findViewById(R.id.settings_game_catalog_status)).setImageResource(checkState == CheckState.CHECKED ? R.drawable.state_green : R.drawable.state_grey);
    }

    /**
     * The two defaults differ, so two items that both lack "globalindex" never match, while a
     * missing name or word reads as "" on both sides and does match.
     */
    private static boolean sameItem(JSONObject a, JSONObject b) {
        return a.optInt("globalindex", -1) == b.optInt("globalindex", -2) && a.optString("name").equals(b.optString("name")) && a.optString("word").equals(b.optString("word"));
    }

    /**
     * Returns the first match only, or -1 when nothing matches.
     */
    private static int indexOf(JSONArray array, JSONObject item) {
        for (int i = 0; i < array.length(); i++) {
            if (sameItem(array.optJSONObject(i), item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The full JSON form stored in the arrays; keyOf builds the smaller key used only for lookups.
     */
    JSONObject entryToJson(WordEntry entry) {
        return entry.toJson(languageFrom, languageTo);
    }

    /**
     * Removes the item from the saved topics or words and tells whether it was there. A topic
     * (MODE_FLAT) may also stand among the words, where a whole checked level is saved.
     */
    boolean uncheck(JSONObject item, int mode) {
        try {
            // Only MODE_FLAT items are looked up among the topics, and a topic found there is
            // removed without checking the words. Any other mode searches the words only.
            int index = mode == ExpandMode.MODE_FLAT ? indexOf(checkedGroups, item) : -1;
            if (index >= 0) {
                checkedGroups = SettingsFiles.removeItem(checkedGroups, index);
                return true;
            }
            // Only the first match is removed, so an item saved twice in the same array leaves a
            // copy behind.
            index = indexOf(checkedEntries, item);
            if (index >= 0) {
                checkedEntries = SettingsFiles.removeItem(checkedEntries, index);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Drops saved words whose path is the item at the given position of this level, so it is
     * stored once.
     */
    void dropSavedEntry(int position) {
        // The path of the tapped item is this level's path plus its position. For example,
        // hierarchy [2, 5] and position 3 give [2, 5, 3], and only saved words with exactly that
        // path are dropped.
        ArrayList path = new ArrayList(hierarchy);
        path.add(Integer.valueOf(position));
        checkedEntries = dropByPath(checkedEntries, SettingsFiles.hierarchyToString(path), true);
    }

    /**
     * Drops every saved topic and word below the given path: the level is now saved as a whole.
     */
    void dropSavedUnder(List path) {
        // Topics and words strictly below the path are dropped; an item whose path equals the
        // prefix is kept.
        String prefix = SettingsFiles.hierarchyToString(path);
        checkedEntries = dropByPath(checkedEntries, prefix, false);
        checkedGroups = dropByPath(checkedGroups, prefix, false);
    }

    private static JSONArray dropByPath(JSONArray array, String prefix, boolean exact) {
        JSONArray kept = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // An item without an "ierarhy" array is compared as if its path were "".
            JSONArray itemPath = item == null ? null : item.optJSONArray("ierarhy");
            String path = itemPath == null ? "" : SettingsFiles.hierarchyPath(itemPath);
            // With exact false, an item at path P itself stays and only longer paths starting with
            // P go. With exact true, only an equal path is dropped.
            boolean drop = exact ? path.equals(prefix) : path.startsWith(prefix) && path.length() > prefix.length();
            if (!drop) {
                kept.put(item);
            }
        }
        return kept;
    }

    /**
     * True when every item of the level at path that can be saved is saved, as a topic (topics
     * true) or as a word.
     */
    public boolean isLevelChecked(JSONArray topics, JSONArray words, List path, boolean asTopics) {
        // The level is loaded again from the engine instead of using items, so any path can be
        // checked, not just the one shown.
        List level = dictionary.loadWords(path);
        if (level == null || level.isEmpty()) {
            return false;
        }
        // any stays false when every entry is locked and skipped, so a level with nothing that can
        // be saved never counts as checked.
        boolean any = false;
        for (Object entry : level) {
            if (!fullVersion && ((WordEntry) entry).isLocked()) {
                continue;
            }
            // One missing entry is enough to answer false; items hidden behind the lock do not
            // count against the level.
            if (indexOf(asTopics ? topics : words, keyOf((WordEntry) entry)) < 0) {
                return false;
            }
            any = true;
        }
        return any;
    }

    /**
     * The keys that sameItem compares, without opening an engine as toJson does.
     */
    private static JSONObject keyOf(WordEntry entry) {
        // sameItem compares globalindex, name and word, so this key matches a saved item only if
        // that item has the same index and text and its other text field is empty or absent.
        JSONObject key = new JSONObject();
        try {
            key.put("globalindex", entry.getIndex());
            // Phrases are keyed by "word" and all other entries by "name", the same split
            // select-all uses to choose between words and topics.
            key.put(entry.isPhrase() ? "word" : "name", entry.getWord());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return key;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_games_groups);
        Intent intent = getIntent();
        // Without a hierarchy extra the activity opens the top level.
        hierarchy = (ArrayList) intent.getSerializableExtra("hierarchy");
        if (hierarchy == null) {
            hierarchy = new ArrayList();
        }
        languageFrom = intent.getStringExtra("from");
        languageTo = intent.getStringExtra("to");
        fullVersion = intent.getBooleanExtra("fullversion", false);
        typeOfSample = intent.getIntExtra("typeofsample", 0);
        String header = intent.getStringExtra("nameheader");
        getSupportActionBar().setTitle(header != null ? header : getString(R.string.choose_vocabulary));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        settingsKey = LaunchApplication.getCurrentProduct().id;
        // first holds the saved words and second the saved topics; a missing file leaves an empty
        // array.
        Pair saved = SettingsFiles.loadLanguageSettings(settingsKey, languageFrom, languageTo);
        checkedEntries = saved.first != null ? (JSONArray) saved.first : new JSONArray();
        checkedGroups = saved.second != null ? (JSONArray) saved.second : new JSONArray();
        dictionary = EngineLoader.findEngine(languageFrom, languageTo);
        // Without an engine the list stays empty, item clicks are not wired and select-all does
        // nothing.
        items = dictionary != null ? dictionary.loadWords(hierarchy) : null;
        if (items == null) {
            items = new ArrayList();
        }
        adapter = new CatalogAdapter(this, hierarchy, checkedEntries, checkedGroups, languageFrom, languageTo, fullVersion, typeOfSample);
        ((ListView) findViewById(R.id.settings_groups_list)).setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_games_groups, menu);
        MenuItem selectAll = menu.findItem(R.id.action_select_all);
        // The argument is whether the next tap selects. It is true unless an ancestor is saved or
        // the level is already fully saved, as topics or as words.
        FCSettingsFragment.updateSelectAllItem(selectAll, !isParentChecked(checkedEntries, hierarchy) && !isLevelChecked(checkedGroups, checkedEntries, hierarchy, true) && !isLevelChecked(checkedGroups, checkedEntries, hierarchy, false));
        if (dictionary != null) {
            ((ListView) findViewById(R.id.settings_groups_list)).setOnItemClickListener(new GroupItemClickListener(this, selectAll));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Checked before the array is built so the menu can reach the engine-backed level.
        if (item.getItemId() == R.id.action_select_all && dictionary != null) {
            // Selects the whole level, or clears it when it is already selected.
            boolean select = !isParentChecked(checkedEntries, hierarchy) && !isLevelChecked(checkedGroups, checkedEntries, hierarchy, true) && !isLevelChecked(checkedGroups, checkedEntries, hierarchy, false);
            // Dropping all picks below this level first means selecting never adds duplicates, and
            // clearing needs nothing more.
            dropSavedUnder(hierarchy);
            if (select) {
                // Phrases go to the words and other entries to the topics; locked entries are
                // added only in the full version.
                for (Object entry : items) {
                    if (fullVersion || !((WordEntry) entry).isLocked()) {
                        (((WordEntry) entry).isPhrase() ? checkedEntries : checkedGroups).put(entryToJson((WordEntry) entry));
                    }
                }
            }
            // After a select the next tap clears, and after a clear it selects again.
            FCSettingsFragment.updateSelectAllItem(item, !select);
            // The drop calls replaced both arrays, so the adapter has to be given the new objects
            // or it keeps showing the old picks.
            adapter.setSavedWords(checkedEntries);
            adapter.setSavedTopics(checkedGroups);
            adapter.notifyDataSetInvalidated();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // first is the words file and second the topics file. Both are rewritten on every pause,
        // which comes before the onCreate of a level opened from here.
        Pair paths = SettingsFiles.loadSettings(settingsKey);
        CoreUtils.writeTextFile(checkedEntries.toString(), (String) paths.first);
        CoreUtils.writeTextFile(checkedGroups.toString(), (String) paths.second);
    }

    @Override
    public void onBackPressed() {
        // A deeper level goes back to its parent level; the top level returns to the hub.
        if (!hierarchy.isEmpty()) {
            // The parent path is this path without its last position, for example [2, 5] becomes
            // [2].
            ArrayList parent = new ArrayList(hierarchy);
            parent.remove(parent.size() - 1);
            start(this, parent, languageFrom, languageTo, fullVersion, typeOfSample);
        }
        finish();
        overridePendingTransition(R.anim.settings_slide_right_in, R.anim.settings_slide_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The engine opened in onCreate is released here.
        if (dictionary != null) {
            dictionary.close();
        }
    }
}
