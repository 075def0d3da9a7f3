/*
 * Answers broadcasts whose sendaction extra starts with the app's package name by rewriting two
 * JSON files whose paths come from SettingsFiles.loadSettings for the current product. Depending
 * on the action suffix, it writes the first entry or up to the first six entries found at the
 * deepest level of the word tree, or resets both files to empty arrays. The helper methods read
 * the language and path fields, so onReceive must set them first.
 */
package com.jalnovex.dictionary.french.pons_games;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.jalnovex.dictionary.french.engine.WordEntry;
import com.jalnovex.dictionary.french.engine.WordSource;
import com.jalnovex.dictionary.french.pons_games.game_settings.SettingsFiles;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.CoreUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ReceiverForHideCalls extends BroadcastReceiver {
    private String dictionaryPath;
    private String sourceLang;
    private String targetLang;

    /**
     * Walks the word source down its first branch and writes the first entry of the deepest level
     * to the first file. It returns quietly when no engine exists or the root level cannot be
     * loaded; an empty deepest level makes get(0) throw.
     */
    private void sendSingleWord() {
        WordSource wordSource = com.jalnovex.dictionary.french.engine.EngineLoader.findEngine(this.sourceLang, this.targetLang);
        if(wordSource == null) {
            return;
        }
        List entriesList = new ArrayList();
        ArrayList lastResList;
        if(wordSource.loadWords(new ArrayList()) != null) {
            lastResList = new ArrayList();

            // extend the path with zeros until loading fails, then step back one level
            while(wordSource.loadWords(lastResList) != null) {
                lastResList.add(0);
            }

            // Example: the root and [0] load but [0, 0] fails, so the loop ends holding [0, 0] and
            // removing the last zero leaves [0].
            lastResList.remove(lastResList.size() - 1);
            entriesList.addAll(wordSource.loadWords(lastResList));
            // The source is closed after the final load and before any file is written.
            wordSource.close();
            JSONArray nodesList = new JSONArray();
            JSONArray entries = new JSONArray();
            Pair paths = SettingsFiles.loadSettings(this.dictionaryPath);
            nodesList.put(((WordEntry)entriesList.get(0)).toJson(this.sourceLang, this.targetLang));
            CoreUtils.writeTextFile(nodesList.toString(), (String)paths.first);
            // The second file always receives an empty array here.
            CoreUtils.writeTextFile(entries.toString(), (String)paths.second);
        } else {
            wordSource.close();
        }

    }

    /**
     * Same walk as sendSingleWord, but writes the first six entries, or all of a level with fewer.
     */
    private void sendSeveralWords() {
        WordSource wordSource = com.jalnovex.dictionary.french.engine.EngineLoader.findEngine(this.sourceLang, this.targetLang);
        if(wordSource == null) {
            return;
        }
        List entriesList = new ArrayList();
        ArrayList lastResList;
        if(wordSource.loadWords(new ArrayList()) != null) {
            lastResList = new ArrayList();

            // extend the path with zeros until loading fails, then step back one level
            while(wordSource.loadWords(lastResList) != null) {
                lastResList.add(0);
            }

            lastResList.remove(lastResList.size() - 1);
            entriesList.addAll(wordSource.loadWords(lastResList));
            wordSource.close();
            JSONArray nodesList = new JSONArray();
            JSONArray entries = new JSONArray();
            Pair paths = SettingsFiles.loadSettings(this.dictionaryPath);

            for(int array = 0; array < 6 && array < entriesList.size(); ++array) {
                nodesList.put(((WordEntry)entriesList.get(array)).toJson(this.sourceLang, this.targetLang));
            }

            CoreUtils.writeTextFile(nodesList.toString(), (String)paths.first);
            CoreUtils.writeTextFile(entries.toString(), (String)paths.second);
        } else {
            wordSource.close();
        }

    }

    /**
     * Only actions prefixed with this package's name are handled; other actions, or a prefixed
     * action with an unknown suffix, change nothing.
     */
    public void onReceive(Context context, Intent intent) {
        String action = intent.getExtras().getString("sendaction");
        String packageName = LaunchApplication.getInstance().getPackageName();
        if(action != null && action.startsWith(packageName)) {
            // Refreshed on every broadcast so the helpers use the product current at that moment.
            this.dictionaryPath = LaunchApplication.getCurrentProduct().id;
            this.sourceLang = LaunchApplication.getCurrentProduct().langFrom;
            this.targetLang = LaunchApplication.getCurrentProduct().langTo;
            String setSeveralWords = packageName + "setseveralwords";
            String setOneWord = packageName + "setoneword";
            String clearJsons = packageName + "clearjsons";
            Pair paths;
            if(action.equals(setSeveralWords)) {
                this.sendSeveralWords();
            } else if(action.equals(setOneWord)) {
                this.sendSingleWord();
            } else if(action.equals(clearJsons)) {
                // Clearing writes an empty array to both files.
                JSONArray itemsArray = new JSONArray();
                JSONArray objectsArray = new JSONArray();
                paths = SettingsFiles.loadSettings(this.dictionaryPath);
                CoreUtils.writeTextFile(itemsArray.toString(), (String)paths.first);
                CoreUtils.writeTextFile(objectsArray.toString(), (String)paths.second);
            }
        }

    }
}
