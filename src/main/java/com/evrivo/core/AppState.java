package com.evrivo.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrivo.search.SearchMode;
import com.evrivo.translation.article.HideBlockMode;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * What the user was looking at, kept across restarts: the list and entry, the query and search
 * mode, the selected tab, the language, text sizes and the state of hideable blocks. Values live
 * in memory; save writes them to the "app_state" preferences and load reads them back.
 */
public final class AppState
{
    private static final String PREFS = "app_state";

    private static int listIndex = -1;
    private static int index = -1;
    private static String word;
    private static String query;
    private static SearchMode searchMode;
    private static String selectedTab;
    private static int languageId;
    private static int scale = 100;
    private static float articleFontSize;
    private static float listTextSize;
    private static HideBlockMode hideBlockMode = HideBlockMode.Open;
    private static String blockStates;
    private static String thematicValues;
    private static boolean ready = true;

    private AppState()
    {
    }

    public static SharedPreferences getPreferences(Context context)
    {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Forgets the state of the last product (a new one is being opened); text sizes stay.
     */
    public static synchronized void reset()
    {
        listIndex = -1;
        index = -1;
        word = null;
        query = null;
        searchMode = null;
        selectedTab = null;
        blockStates = null;
    }

    public static synchronized void load(Context context)
    {
        SharedPreferences prefs = getPreferences(context);
        listIndex = prefs.getInt("list", listIndex);
        index = prefs.getInt("index", index);
        word = prefs.getString("word", word);
        query = prefs.getString("query", query);
        searchMode = SearchMode.fromName(prefs.getString("search_mode", null), searchMode);
        selectedTab = prefs.getString("tab", selectedTab);
        languageId = prefs.getInt("language", languageId);
        scale = prefs.getInt("scale", scale);
        articleFontSize = prefs.getFloat("article_font", articleFontSize);
        listTextSize = prefs.getFloat("list_font", listTextSize);
        hideBlockMode = prefs.getBoolean("blocks_closed", hideBlockMode == HideBlockMode.Close) ? HideBlockMode.Close : HideBlockMode.Open;
        blockStates = prefs.getString("block_states", blockStates);
        thematicValues = prefs.getString("thematic", thematicValues);
        ready = prefs.getBoolean("ready", ready);
    }

    public static synchronized void save(Context context)
    {
        getPreferences(context).edit()
                .putInt("list", listIndex)
                .putInt("index", index)
                .putString("word", word)
                .putString("query", query)
                .putString("search_mode", searchMode == null ? null : searchMode.name)
                .putString("tab", selectedTab)
                .putInt("language", languageId)
                .putInt("scale", scale)
                .putFloat("article_font", articleFontSize)
                .putFloat("list_font", listTextSize)
                .putBoolean("blocks_closed", hideBlockMode == HideBlockMode.Close)
                .putString("block_states", blockStates)
                .putString("thematic", thematicValues)
                .putBoolean("ready", ready)
                .apply();
    }

    /**
     * The word list (translation direction) shown, -1 for none yet.
     */
    public static synchronized int getListIndex() { return listIndex; }
    public static synchronized void setListIndex(int value) { listIndex = value; }

    /**
     * The position of the entry shown in its list, -1 for none.
     */
    public static synchronized int getIndex() { return index; }
    public static synchronized void setIndex(int value) { index = value; }
    public static synchronized String getWord() { return word; }
    public static synchronized void setWord(String value) { word = value; }
    public static synchronized String getQuery() { return query; }
    public static synchronized void setQuery(String value) { query = value; }

    /**
     * Null until a mode was chosen.
     */
    public static synchronized SearchMode getSearchMode() { return searchMode; }
    public static synchronized void setSearchMode(SearchMode value) { searchMode = value; }

    /**
     * Sets the mode by its name; an unknown name keeps the current mode.
     */
    public static synchronized void setSearchMode(String name) { searchMode = SearchMode.fromName(name, searchMode); }
    public static synchronized String getSelectedTab() { return selectedTab; }
    public static synchronized void setSelectedTab(String value) { selectedTab = value; }

    /**
     * The engine id of the language the user works in (LanguageInfo.id).
     */
    public static synchronized int getLanguageId() { return languageId; }
    public static synchronized void setLanguageId(int value) { languageId = value; }

    /**
     * Article text scale in percent.
     */
    public static synchronized int getScale() { return scale; }
    public static synchronized void setScale(int value) { scale = value; }
    public static synchronized float getArticleFontSize() { return articleFontSize; }
    public static synchronized void setArticleFontSize(float value) { articleFontSize = value; scale = (int) value; }
    public static synchronized float getListTextSize() { return listTextSize; }
    public static synchronized void setListTextSize(float value) { listTextSize = value; }
    public static synchronized HideBlockMode getHideBlockMode() { return hideBlockMode; }

    /**
     * Stores whether hideable blocks start closed; returns it, as the article screen keeps its
     * hide-block state (true while the hiding is in force, see updateHideBlockState).
     */
    public static synchronized boolean storeHideBlocks(boolean closed)
    {
        hideBlockMode = closed ? HideBlockMode.Close : HideBlockMode.Open;
        return closed;
    }

    /**
     * The states of the article's hideable blocks, a JSON array with one value per block.
     */
    public static synchronized void setBlockStates(String jsonArray) { blockStates = jsonArray; }

    /**
     * The stored state of block i; null when none is stored.
     */
    public static synchronized Object getBlockState(int i)
    {
        return valueAt(blockStates, i);
    }

    public static synchronized void saveThematicValues(String jsonArray) { thematicValues = jsonArray; }

    /**
     * The stored values of the 17 thematic blocks, 0 where none is stored.
     */
    public static synchronized int[] getThematicDefaults()
    {
        int[] values = new int[17];
        for (int i = 0; i < values.length; i++)
        {
            Object value = valueAt(thematicValues, i);
            values[i] = value instanceof Number ? ((Number) value).intValue() : 0;
        }
        return values;
    }

    /**
     * False while an update of stored data (a migration) is pending.
     */
    public static synchronized boolean isReady() { return ready; }
    public static synchronized void setReady(boolean value) { ready = value; }

    private static Object valueAt(String jsonArray, int i)
    {
        if (jsonArray == null)
        {
            return null;
        }
        try
        {
            return new JSONArray(jsonArray).opt(i);
        }
        catch (JSONException e)
        {
            return null;
        }
    }
}
