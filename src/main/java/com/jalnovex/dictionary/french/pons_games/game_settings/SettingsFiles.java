/*
 * Stores the game selection as two JSON files per settings key, one of saved words and one of
 * saved topics, in the app's "games" directory, and turns them into playable entries.
 * loadLanguageSettings first migrates files kept under a language-pair name into the key's files,
 * rewriting each saved item with the global index found for it in the engine, then reads both
 * arrays. buildGameList resolves every saved item through the engine by its "ierarhy" path and
 * keeps expanding catalogs into their children until only phrases remain. Index lists and JSON
 * paths are both written as dot-terminated strings so that prefixes can be compared.
 */
package com.jalnovex.dictionary.french.pons_games.game_settings;

import android.text.TextUtils;
import android.util.Pair;

import com.jalnovex.dictionary.french.engine.WordEntry;
import com.jalnovex.dictionary.french.engine.WordSource;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.PreferenceCodec;
import com.evrivo.wrappers.engine.JNIEngine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interacts with the saved settings files and returns details of saved information
 */
public final class SettingsFiles {

    /**
     * Returns the paths of the words and topics settings files for the given key
     * @param lang A String of the language
     */
    public static Pair loadSettings(String lang) {
        String words_file = buildFileName(lang, "words");
        String topics_file = buildFileName(lang, "topics");
        // settingsFilePath creates the directory and empty files when they are missing, so a
        // returned path is null only if creation failed.
        return new Pair(settingsFilePath(words_file), settingsFilePath(topics_file));
    }

    /**
     * Moves the settings files stored per language pair (trying both directions) into the settings files
     * and returns the saved words and topics
     * @param lang A String of the language
     * @param lang_from The 'from' String of the language
     * @param lang_to The 'to' String of the language
     */
    public static Pair loadLanguageSettings(String lang, String lang_from, String lang_to) {
        String wordsPath = settingsFilePath(buildFileName(lang, "words"));
        String topicsPath = settingsFilePath(buildFileName(lang, "topics"));
        // Migration is tried with the from/to order first and, if that does not succeed, with the
        // order reversed; at most one pair of files is moved.
        if (!moveSettingsFiles(wordsPath, topicsPath, lang_from, lang_to)) {
            moveSettingsFiles(wordsPath, topicsPath, lang_to, lang_from);
        }
        JSONArray topicsArray = null;
        JSONArray wordsArray = null;
        // If reading the words fails, both arrays stay null; if only the topics fail, the words
        // are returned with null topics.
        try {
            wordsArray = readJsonArray(wordsPath);
            topicsArray = readJsonArray(topicsPath);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return new Pair(wordsArray, topicsArray);
    }

    private static String readFile(File file) throws IOException {
        StringBuilder builder = new StringBuilder();
        // Lines are joined without newlines, which is enough for JSON content.
        FileReader fileReader = new FileReader(file.getAbsolutePath());
        BufferedReader reader = new BufferedReader(fileReader);
        try {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
        } finally {
            fileReader.close();
            reader.close();
        }
        return builder.toString();
    }

    private static String buildFileName(String lang, String fileType) {
        // E.g. key "fr" and type "words" give "settings_fr_words.json".
        return String.format("settings_%s_%s.json", lang, fileType);
    }

    /**
     * Joins hierarchy indices into a dot-terminated path such as "1.2."
     * @param list The hierarchy indices
     */
    public static String hierarchyToString(List list) {
        // An empty list gives an empty string.
        String path = "";
        for (int i = 0; i < list.size(); i++) {
            path = path + ((Integer) list.get(i)).toString() + ".";
        }
        return path;
    }

    /**
     * Same dot-terminated form as hierarchyToString, built from a JSON array, e.g. [2,0] gives
     * "2.0."; an element that cannot be read as a string is left out.
     */
    public static String hierarchyPath(JSONArray jsonarray) {
        String s = "";
        for (int i = 0; i < jsonarray.length(); i++) {
            try {
                s = s + jsonarray.getString(i) + ".";
            } catch (Exception e) {
            }
        }
        return s;
    }

    /**
     * Collects the saved topics and words, expanding catalogs until only phrases remain
     * @param words JSONArray of words
     * @param topics JSONArray of topics
     * @param source_lang String of the source language
     * @param dest_lang String of the destination language
     */
    public static List buildGameList(JSONArray words, JSONArray topics, String source_lang, String dest_lang) {
        List gamelist = new ArrayList();
        WordSource engine = com.jalnovex.dictionary.french.engine.EngineLoader.findEngine(source_lang, dest_lang);
        if (engine == null) {
            return new ArrayList();
        }
        // For each topic, its full index path is added here at the same time as its entry is added
        // to gamelist.
        List hierarchy = new ArrayList();
        // Initially add all topics
        for (int i = 0; i < topics.length(); i++) {

            int expectedHierarchy;
            try {
                JSONObject topic = topics.getJSONObject(i);
                JSONArray jsonHierarchy = null;
                try {
                    jsonHierarchy = topic.getJSONArray("ierarhy");
                } catch (Exception e) { }

                List topicHierarchy = new ArrayList();
                if (jsonHierarchy != null) {
                    for (int j = 0; j < jsonHierarchy.length(); j++) {
                        topicHierarchy.add(Integer.valueOf(jsonHierarchy.getInt(j)));
                    }
                }
                // The last index selects the entry and the rest names the parent level: "ierarhy"
                // [4,2,7] loads level [4,2] and takes entry 7.
                expectedHierarchy = ((Integer) topicHierarchy.get(topicHierarchy.size() - 1)).intValue();
                topicHierarchy.remove(topicHierarchy.size() - 1);
                List loadedWords = engine.loadWords(topicHierarchy);
                // Without a full or promo license only unlocked topics are kept; with one, every
                // topic is kept.
                if (!LaunchApplication.isFullLicense() && !LaunchApplication.isPromoLicense() && !((WordEntry) loadedWords.get(expectedHierarchy)).isLocked()) {
                    gamelist.add(loadedWords.get(expectedHierarchy));
                    List subTopicHierarchy = new ArrayList();
                    subTopicHierarchy.addAll(topicHierarchy);
                    subTopicHierarchy.add(Integer.valueOf(expectedHierarchy));
                    hierarchy.add(subTopicHierarchy);
                }

                if (LaunchApplication.isFullLicense() || LaunchApplication.isPromoLicense()) {
                    gamelist.add(loadedWords.get(expectedHierarchy));
                    List subTopicHierarchy = new ArrayList();
                    subTopicHierarchy.addAll(topicHierarchy);
                    subTopicHierarchy.add(Integer.valueOf(expectedHierarchy));
                    hierarchy.add(subTopicHierarchy);
                }
            } catch (JSONException e) { }
        }
        // Then add the saved words
        for (int i = 0; i < words.length(); i++) {
            int expectedHierarchy;
            try {
                JSONObject topic = words.getJSONObject(i);
                JSONArray jsonHierarchy = null;
                try {
                    jsonHierarchy = topic.getJSONArray("ierarhy");
                } catch (Exception e) { }

                List topicHierarchy = new ArrayList();
                if (jsonHierarchy != null) {
                    for (int j = 0; j < jsonHierarchy.length(); j++) {
                        topicHierarchy.add(Integer.valueOf(jsonHierarchy.getInt(j)));
                    }
                }
                expectedHierarchy = ((Integer) topicHierarchy.get(topicHierarchy.size() - 1)).intValue();
                topicHierarchy.remove(topicHierarchy.size() - 1);
                List loadedWords = engine.loadWords(topicHierarchy);
                // Saved words are added when unlocked under a demo license, or always under a full
                // or promo license.
                if (LaunchApplication.isDemoLicense() && !((WordEntry) loadedWords.get(expectedHierarchy)).isLocked()) {
                    gamelist.add(loadedWords.get(expectedHierarchy));
                }
                if (LaunchApplication.isFullLicense()) {
                    gamelist.add(loadedWords.get(expectedHierarchy));
                } else if (LaunchApplication.isPromoLicense()) {
                    gamelist.add(loadedWords.get(expectedHierarchy));
                }
                List subTopicHierarchy = new ArrayList();
                subTopicHierarchy.addAll(topicHierarchy);
                subTopicHierarchy.add(Integer.valueOf(expectedHierarchy));
                hierarchy.add(subTopicHierarchy);
            } catch (JSONException e2) { }
        }
        // hier2 is the working copy edited during each pass; gamelist keeps the previous pass's
        // entries so the loop indices stay valid.
        List hier2 = new ArrayList();
        hier2.addAll(gamelist);
        if (hier2.size() == 0) {
            engine.close();
            return new ArrayList();
        }
        int itemPos;
        while (true) {
            // Walking from the end keeps lower positions stable. A catalog at i is removed from
            // hier2 and hierarchy, and its children are appended at the end with path parent plus
            // itemPos; e.g. catalog [4,2] with three children adds [4,2,0], [4,2,1] and [4,2,2].
            for (int i = gamelist.size() - 1; i >= 0; i--) {
                if (!((WordEntry) gamelist.get(i)).isPhrase()) {
                    List loadedWords = new ArrayList();
                    loadedWords.addAll(engine.loadWords((List) hierarchy.get(i)));
                    for (itemPos = 0; itemPos < loadedWords.size(); itemPos++) {
                        hier2.add(loadedWords.get(itemPos));
                        List subTopicHierarchy = new ArrayList();
                        subTopicHierarchy.addAll((Collection) hierarchy.get(i));
                        subTopicHierarchy.add(Integer.valueOf(itemPos));
                        hierarchy.add(subTopicHierarchy);
                    }
                    hierarchy.remove(i);
                    hier2.remove(i);
                }
            }
            gamelist.clear();
            gamelist.addAll(hier2);
            // The loop repeats until a pass leaves no catalog, so catalogs nested several levels
            // deep need one pass per level.
            if (!hasUnlockedItem(gamelist)) {
                break;
            }
        }
        // The engine is closed on both the empty and the non-empty return once it has been found.
        engine.close();
        return gamelist;
    }

    static JSONArray removeItem(JSONArray jsonarray, int i) throws JSONException {
        // Valid indices run from 0 to length-1; the input array is not changed, and a new array
        // without the item is returned.
        if (i < 0 || i > jsonarray.length() - 1) {
            throw new IndexOutOfBoundsException();
        }
        JSONArray ja = new JSONArray();
        int len = jsonarray.length();
        for (int j = 0; j < len; j++) {
            if (j != i) {
                ja.put(jsonarray.get(j));
            }
        }
        return ja;
    }

    /**
     * Looks in the games directory for "settings<first><second>_words.json" and the matching
     * topics file. Only when both exist are they rewritten into the key's paths and deleted, and
     * true is returned; a write failure is logged and gives false.
     */
    private static boolean moveSettingsFiles(String wordsPath, String topicsPath, String firstLang, String secondLang) {
        File dir = new File(LaunchApplication.getInstance().getFilesDir(), "games");
        File wordsFile = new File(dir, buildLanguageFileName(firstLang, secondLang, "words"));
        File topicsFile = new File(dir, buildLanguageFileName(firstLang, secondLang, "topics"));
        if (topicsFile.exists() && wordsFile.exists()) {
            try {
                rewriteFile(topicsPath, topicsFile);
                rewriteFile(wordsPath, wordsFile);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static void rewriteFile(String path, File file) throws IOException {
        // Opening FileWriter truncates the target before the source is read; the source file is
        // deleted only after writing succeeded.
        FileWriter writer = new FileWriter(path);
        try {
            String content = readFile(file);
            writer.write(convertToGlobalIndices(content));
        } finally {
            writer.close();
        }
        file.delete();
    }

    private static String settingsFilePath(String fileName) {
        File dir = new File(LaunchApplication.getInstance().getFilesDir(), "games");
        // The directory is created on demand, and a missing file is created empty, which
        // readJsonArray later reads as an empty array; null is returned if either cannot be
        // created.
        if (dir.isDirectory() || dir.mkdir()) {
            File file = new File(dir, fileName);
            if (file.exists()) {
                return file.getAbsolutePath();
            }
            try {
                if (file.createNewFile()) {
                    return file.getAbsolutePath();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static String buildLanguageFileName(String firstLang, String secondLang, String fileType) {
        return String.format("settings%s%s_%s.json", new Object[]{firstLang, secondLang, fileType});
    }

    // True while any entry is still a catalog rather than a phrase
    private static boolean hasUnlockedItem(List list) {
        boolean flag = false;
        WordEntry wordentry;
        // The flag is updated in the loop header after each entry is read and can only change from
        // false to true.
        for (Iterator iterator = list.iterator(); iterator.hasNext(); flag = wordentry.isPhrase() ? flag : true) {
            wordentry = (WordEntry) iterator.next();
        }
        return flag;
    }

    private static String convertToGlobalIndices(String subject) {
        // Uses the current product's language pair, not the pair being migrated; without an engine
        // the content is written back unchanged.
        WordSource wordsource = com.jalnovex.dictionary.french.engine.EngineLoader.findEngine(LaunchApplication.getCurrentProduct().langFrom, LaunchApplication.getCurrentProduct().langTo);
        if (wordsource == null) {
            return subject;
        }
        JNIEngine jniengine = wordsource.getEngine();
        // The engine is reset once. Each item then calls enterLevel(-1) and enters every index of
        // its path but the last, so its name is searched for on its parent level.
        jniengine.reset();
        JSONArray subjects = null;
        try {
            subjects = new JSONArray(subject);
            // Going backwards so removals do not shift the entries still to be visited
            for (int k = subjects.length() - 1; k >= 0; k--) {
                int currentThread1 = -1;
                jniengine.enterLevel(currentThread1);
                JSONObject currentThread = subjects.getJSONObject(k);
                String currentToken = currentThread.getString("name");
                JSONArray currentSubject = currentThread.getJSONArray("ierarhy");
                if (currentSubject.length() > 1) {
                    for (int i1 = 0; i1 < currentSubject.length() - 1; i1++) {
                        jniengine.enterLevel(currentSubject.getInt(i1));
                    }
                }
                int index = -1;
                // Find the entry with the matching name on this level
                for (int j = 0; j < jniengine.getItemCount(); j++) {
                    if (jniengine.getItemText(j, 0).equals(currentToken)) {
                        index = jniengine.getCurrentGlobalIndex();
                        break;
                    }
                }
                // Items whose name is not found on their level are dropped; matches get
                // "globalindex" from the engine's current global index and an encoded "Blob" of
                // that item's data.
                if (index == -1) {
                    subjects = removeItem(subjects, k);
                } else {
                    currentThread.put("globalindex", index);
                    currentThread.put("Blob", PreferenceCodec.encode(jniengine.getItemData(index)));
                }
            }
        } catch (Exception exception1) {
            // Any failure while parsing or navigating returns the original text and discards
            // partial changes; the engine is closed in every case.
            return subject;
        } finally {
            wordsource.close();
        }

        return subjects.toString();
    }

    /**
     * Takes a file path; an empty file yields an empty array instead of a parse error.
     */
    private static JSONArray readJsonArray(String fileContent) throws IOException, JSONException {
        File file = new File(fileContent);
        String contentAsString = readFile(file);
        if (TextUtils.isEmpty(contentAsString)) {
            return new JSONArray();
        }
        return new JSONArray(contentAsString);
    }
}
