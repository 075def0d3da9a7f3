/*
 * Opens one Dictionary per wordform game of the current product, keyed by the game's language. For
 * each WORDFORM game that is downloaded or bundled in assets, the constructor opens a JNIEngine on
 * the game's path with EngineOpener, selects list 0 and wraps it with the given DictionarySet and
 * no branding resources. Games in any other state, or whose engine fails to open or throws, get no
 * entry. closeAll clears each dictionary's listeners and keeps the map entries.
 */
package com.evrivo.core;

import android.content.Context;

import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WordformDictionaries
{
    private final Map dictionaries = new HashMap();

    public WordformDictionaries(Context context, DictionarySet dictionarySet)
    {
        CatalogProduct product = LaunchApplication.getCurrentProduct();
        for (ProductBase game : (List<ProductBase>) product.getGamesOfType(BaseType.WORDFORM))
        {
            switch (DownloadManager.getInstance().getDownloadState(product, game))
            {
                case DOWNLOADED:
                case ASSETS:
                {
                    JNIEngine engine = null;
                    try
                    {
                        // Asset games open from their archive name, downloaded ones from the name
                        // in their update info.
                        String path = DownloadManager.getInstance().getDownloadState(LaunchApplication.getCurrentProduct(), game) == DictionaryStatus.ASSETS ? game.getArchiveName() : DownloadManager.getInstance()
                                                                                                                                                                                             .getUpdateInfo(game).name;
                        engine = new JNIEngine();
                        if (!EngineOpener.open(context, path, engine, game)) {
                            engine = null;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        engine = null;
                    }
                    if (engine != null)
                    {
                        engine.setCurrentList(0);
                        Dictionary dictionary = new Dictionary(context, engine, null, dictionarySet, "wordform");
                        // Two games with the same language leave only the later one.
                        dictionaries.put(game.getLanguage(), dictionary);
                    }
                    break;
                }
            }
        }
    }

    public Dictionary getDictionary(String language)
    {
        // Null for a language with no opened dictionary.
        return (Dictionary)dictionaries.get(language);
    }

    public void closeAll()
    {
        for (Object object : dictionaries.values())
        {
            ((Dictionary)object).clearListeners();
        }
    }
}
