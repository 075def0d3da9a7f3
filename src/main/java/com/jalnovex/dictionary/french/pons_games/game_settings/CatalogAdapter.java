/*
 * Builds the rows of the game settings list for one level of the word catalog, a level named by
 * the list of indices passed in. The constructor loads that level's entries once from the engine
 * for the language pair. getView then draws each entry as either a phrase row or a catalog row,
 * and colours it by comparing the entry with the saved words and saved topics arrays.
 * isHierarchyMatched selects everything when a saved topic covers the whole level, and
 * hasEntriesUnder marks a catalog as partly selected when something saved lies beneath it. The
 * hierarchy list is shared with SubcatalogClickListener, which appends to it when the user opens a
 * subcatalog.
 */
package com.jalnovex.dictionary.french.pons_games.game_settings;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.engine.PhraseEntry;
import com.jalnovex.dictionary.french.engine.WordEntry;
import com.jalnovex.dictionary.french.engine.WordSource;
import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists the entries of one catalog level and marks how far each of them is selected for the games.
 */
public final class CatalogAdapter extends BaseAdapter {
    /**
     * Set by SubcatalogClickListener to the transition it plays when opening a subcatalog; being
     * static, it keeps its value after the activity and adapter that set it are gone.
     */
    public static int lastTransition;
    /**
     * Indices from the root to this level; SubcatalogClickListener appends a position to this same
     * list before starting the next level.
     */
    ArrayList hierarchy;
    Context context;
    boolean fullVersion;
    int typeOfSample;
    String fromLang;
    String toLang;
    private String productId;
    private List entries;
    private WordSource source;
    /**
     * Saved words and topics are read on every getView call, so rows built after setSavedWords or
     * setSavedTopics reflect the new arrays.
     */
    private JSONArray savedWords;
    private JSONArray savedTopics;
    private LayoutInflater inflater;

    public CatalogAdapter(Context context, ArrayList hierarchy, JSONArray savedWords, JSONArray savedTopics, String fromLang, String toLang, boolean fullVersion, int typeOfSample) {
        this.context = context;
        this.fromLang = fromLang;
        this.toLang = toLang;
        this.fullVersion = fullVersion;
        this.hierarchy = hierarchy;
        this.savedWords = savedWords;
        this.savedTopics = savedTopics;
        this.typeOfSample = typeOfSample;
        this.productId = LaunchApplication.getCurrentProduct().id;
        // The engine is used only here: the entries are loaded once and the engine is closed, so
        // getView works from the cached list. With no engine for the pair the list stays empty and
        // getCount is zero.
        this.source = com.jalnovex.dictionary.french.engine.EngineLoader.findEngine(this.fromLang, this.toLang);
        if (this.source != null) {
            this.entries = this.source.loadWords(this.hierarchy);
            this.source.close();
        } else {
            this.entries = new ArrayList();
        }
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final void setSavedWords(JSONArray words) {
        this.savedWords = words;
    }

    public final void setSavedTopics(JSONArray topics) {
        this.savedTopics = topics;
    }

    public final int getCount() {
        return this.entries.size();
    }

    public final Object getItem(int i) {
        return this.entries.get(i);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    /**
     * convertView is ignored: each call inflates a new row from one of two layouts, chosen by
     * whether the entry is a phrase.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        View inflate;
        boolean in;
        WordEntry entry = (WordEntry) getItem(position);
        if (entry.isPhrase()) {
            PhraseEntry phraseEntry = (PhraseEntry) entry;
            inflate = this.inflater.inflate(R.layout.settings_wordlist_item, parent, false);
            // A non-empty comment is appended in brackets, e.g. word "chat" with comment "m" shows
            // "chat (m)".
            if (!((PhraseEntry) entry).getComment().equals("")) {
                ((TextView) inflate.findViewById(R.id.wordname)).setText(entry.getWord() + " (" + ((PhraseEntry) entry).getComment() + ")");
            } else {
                ((TextView) inflate.findViewById(R.id.wordname)).setText(entry.getWord());
            }
            String wordDesc = "";
            // Translations are joined with " - " and no trailing separator: ["a","b","c"] gives "a
            // - b - c", and an empty list leaves the text empty.
            for (int desN = 0; desN < phraseEntry.getTranslations().size(); desN++) {
                if (desN != phraseEntry.getTranslations().size() - 1) {
                    wordDesc = wordDesc + ((String) phraseEntry.getTranslations().get(desN)) + " - ";
                } else {
                    wordDesc = wordDesc + ((String) phraseEntry.getTranslations().get(desN));
                }
            }
            ((TextView) inflate.findViewById(R.id.textView9)).setText(wordDesc);
            TextView wordDiff = (TextView) inflate.findViewById(R.id.textView10);
            // Any example text containing the character '1' is labelled basic; everything else is
            // labelled advanced.
            if (phraseEntry.getExample().contains("1")) {
                wordDiff.setText(LaunchApplication.getInstance().getResources().getString(R.string.word_difficulty_basic));
                wordDiff.setTextColor(Color.parseColor("#81d797"));
            } else {
                wordDiff.setText(LaunchApplication.getInstance().getResources().getString(R.string.word_difficulty_advanced));
                wordDiff.setTextColor(Color.parseColor("#6c8fa8"));
            }
            // A phrase counts as saved only when its index equals the saved "globalindex" and its
            // word equals the saved "word"; a malformed saved entry is logged and skipped.
            boolean in2 = false;
            int i2 = 0;
            while (true) {
                if (i2 < this.savedWords.length()) {
                    try {
                        if (phraseEntry.getIndex() == Integer.parseInt(this.savedWords.getJSONObject(i2).getString("globalindex")) && phraseEntry.getWord().equals(this.savedWords.getJSONObject(i2).getString("word"))) {
                            in2 = true;
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    i2++;
                } else {
                    break;
                }
            }
            // A saved topic covering this whole level selects every phrase in it; phrase rows
            // never show the partial state.
            if (in2 || isHierarchyMatched(this.savedTopics, this.hierarchy)) {
                setState(inflate, SelectionState.SELECTED);
            } else {
                setState(inflate, SelectionState.NOT_SELECTED);
            }
        } else {
            // Catalog rows also get an arrow whose listener keeps this adapter and position, so it
            // can open the subcatalog for this entry.
            inflate = this.inflater.inflate(R.layout.settings_catalog_row, parent, false);
            ((TextView) inflate.findViewById(R.id.settings_game_catalog_name)).setText(entry.getWord());
            in = false;
            // Catalog rows match saved topics on "globalindex" and "name" rather than on "word".
            for (int i2 = 0; i2 < this.savedTopics.length(); i2++) {
                try {
                    if (entry.getIndex() == Integer.parseInt(this.savedTopics.getJSONObject(i2).getString("globalindex")) && entry.getWord().equals(this.savedTopics.getJSONObject(i2).getString("name"))) {
                        in = true;
                        break;
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
            // Selected when the row itself or its whole level is saved; otherwise partial when
            // some saved word or topic sits deeper under this row.
            if (in || isHierarchyMatched(this.savedTopics, this.hierarchy)) {
                setState(inflate, SelectionState.SELECTED);
            } else if (hasEntriesUnder(this.savedWords, this.savedTopics, position, this.hierarchy)) {
                setState(inflate, SelectionState.PARTIAL);
            } else {
                setState(inflate, SelectionState.NOT_SELECTED);
            }
            ((ImageView) inflate.findViewById(R.id.settings_go_to_subcatalog)).setOnClickListener(new SubcatalogClickListener(this, position, inflate));
        }
        // Locking is applied last and overrides the state set above. In a non-full version a
        // locked entry is shown unselected and disabled, and catalog rows swap their arrow for a
        // lock icon.
        if (this.fullVersion || !entry.isLocked()) {
            inflate.setContentDescription(this.context.getResources().getString(R.string.unlockcategory));
        } else {
            setState(inflate, SelectionState.NOT_SELECTED);
            inflate.setEnabled(false);
            if (!entry.isPhrase()) {
                ((ImageView) inflate.findViewById(R.id.settings_go_to_subcatalog)).setBackgroundResource(R.drawable.icon_lock);
            }
            inflate.setContentDescription(this.context.getResources().getString(R.string.lockcategory));
        }
        return inflate;
    }

    // Sets the status icon and row background for the given selection state
    private static void setState(View view, int colorValue) {
        ImageView imageView = (ImageView) view.findViewById(R.id.settings_game_catalog_status);
        // Each state sets both the status icon and the row background; UNCHANGED touches neither,
        // leaving the layout's defaults.
        if (colorValue == SelectionState.NOT_SELECTED) {
            imageView.setImageResource(R.drawable.state_grey);
            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else if (colorValue == SelectionState.SELECTED) {
            imageView.setImageResource(R.drawable.state_green);
            view.setBackgroundColor(Color.parseColor("#d9f3e0"));
        } else if (colorValue == SelectionState.PARTIAL) {
            imageView.setImageResource(R.drawable.state_yellow);
            view.setBackgroundColor(Color.parseColor("#fffdf0"));
        } else if (colorValue == SelectionState.UNCHANGED) {
        }
    }

    // True if a saved topic's hierarchy equals or is a prefix of the current level's path
    private static boolean isHierarchyMatched(JSONArray topics, List path) {
        boolean matched = false;
        // Path indices are written with a trailing dot, e.g. [3, 1] becomes "3.1.", the same form
        // hierarchyPath produces for saved topics.
        StringBuilder builder = new StringBuilder((path.size() + 1) * 2);
        for (Iterator iterator = path.iterator(); iterator.hasNext();) {
            builder.append(((Integer) iterator.next()).toString()).append(".");
        }
        String current = builder.toString();
        for (int index = 0; index < topics.length(); index++) {
            try {
                String saved = SettingsFiles.hierarchyPath(topics.getJSONObject(index).getJSONArray("ierarhy"));
                // Because both strings end with a dot, saved "3." matches current "3.1." but not
                // "31.".
                if (current.equals(saved) || current.startsWith(saved)) {
                    matched = true;
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return matched;
    }

    // True if any saved word or topic lies under the entry at the given position
    private static boolean hasEntriesUnder(JSONArray words, JSONArray topics, int position, ArrayList path) {
        boolean found = false;
        // Copied so that appending the row's position does not change the shared hierarchy list.
        ArrayList entryPath = new ArrayList();
        for (int index = 0; index < path.size(); index++) {
            entryPath.add(path.get(index));
        }

        entryPath.add(Integer.valueOf(position));
        // For path [3] and position 2 the prefix is "3.2.", which saved "3.2.5." matches and
        // "3.20." does not.
        String prefix = SettingsFiles.hierarchyToString(entryPath);
        for (int index = 0; index < topics.length(); index++) {
            try {
                String saved = SettingsFiles.hierarchyPath(topics.getJSONObject(index).getJSONArray("ierarhy"));
                if (saved.startsWith(prefix)) {
                    found = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Topics and words are scanned in full even after a match; the result only records whether
        // any entry matched.
        for (int index = 0; index < words.length(); index++) {
            try {
                String saved = SettingsFiles.hierarchyPath(words.getJSONObject(index).getJSONArray("ierarhy"));
                if (saved.startsWith(prefix)) {
                    found = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return found;
    }

}
