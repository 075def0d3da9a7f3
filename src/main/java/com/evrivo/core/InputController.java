package com.evrivo.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.flashcard.CardBoxStore;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.core.importer.FavoritesTable;
import com.evrivo.core.importer.HistoryTable;
import com.evrivo.sound.SoundInfo;
import com.evrivo.sound.SoundManager;
import com.evrivo.translation.TranslationRenderer;
import com.evrivo.wrappers.engine.JNIEngine;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The session of the current product: it opens the product's dictionary base through the engine
 * into a DictionarySet and holds its dictionaries, the screens that show articles (host and
 * renderer) and the listeners of the word shown, the history and favourites lists, the flashcard
 * store, the morphology modules and the sound bases. LaunchApplication makes one per product.
 */
public final class InputController
{
    private Context context;
    private WeakReference activity = new WeakReference(null);
    private DictionarySet dictionarySet;
    private DictionaryHolder dictionaryHolder;
    private BrandingResources resources;
    private SoundManager soundManager;
    private CardBoxStore cardBoxStore;
    private HistoryTable historyList;
    private FavoritesTable favoritesList;
    private HostCallbacks host;
    private EngineListener listener;
    private TranslationListener translationListener;
    private WordListener wordListener;
    private TranslationRenderer translationRenderer;
    private volatile boolean busy;
    private boolean changed;

    public InputController()
    {
    }

    public final void init(LaunchApplication application)
    {
        context = application;
        AppState.load(application);
    }

    /**
     * Remembers the activity that uses the session now; returns this.
     */
    public final InputController attach(Activity activity)
    {
        this.activity = new WeakReference(activity);
        return this;
    }

    public final Activity getActivity()
    {
        return (Activity) activity.get();
    }

    /**
     * Opens the current product's dictionary base (the one named by LaunchApplication's base name,
     * else the dictionary base of the licence) into the five engines of a DictionarySet, with the
     * product's morphology and sound bases. An open session is reopened only when force is set.
     */
    public final synchronized EngineStatus open(boolean force)
    {
        if (isOpen() && !force)
        {
            return EngineStatus.OK;
        }
        CatalogProduct product = LaunchApplication.getCurrentProduct();
        if (product == null)
        {
            return EngineStatus.NO_PRODUCT;
        }
        busy = true;
        try
        {
            close();
            boolean demo = LaunchApplication.isDemoLicense();
            JNIEngine[] engines = new JNIEngine[5];
            for (int i = 0; i < engines.length; i++)
            {
                engines[i] = new JNIEngine();
                if (!WordBaseLoader.open(context, product, demo, LaunchApplication.getBaseName(), engines[i]))
                {
                    for (int j = 0; j <= i; j++)
                    {
                        engines[j].close();
                    }
                    return EngineStatus.NOT_FOUND;
                }
            }
            if (WordBaseLoader.canOpen(product))
            {
                resources = new BrandingResources(context, product);
                resources.load();
            }
            dictionarySet = new DictionarySet(context, engines[0], engines[1], engines[2], engines[3], engines[4], resources);
            dictionarySet.setEngineListener(this);
            dictionarySet.setWordformDictionaries(new WordformDictionaries(context, dictionarySet));
            dictionarySet.setParameters(openPictureBases(product, demo));
            dictionaryHolder = DictionaryHolder.from(dictionarySet);
            soundManager = new SoundManager(context);
            soundManager.load(product, demo);
            return EngineStatus.OK;
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
            close();
            return EngineStatus.FAILED;
        }
        finally
        {
            busy = false;
        }
    }

    /**
     * The product's picture bases that open, by base id.
     */
    private Map openPictureBases(CatalogProduct product, boolean demo)
    {
        Map holders = new HashMap();
        for (Object item : product.getGamesOfType(BaseType.PICT))
        {
            ProductBase base = (ProductBase) item;
            JNIEngine engine = new JNIEngine();
            String path = DownloadManager.getInstance().getOpenPath(product, base);
            if (base.isDemo() == demo && EngineOpener.open(context, path, engine, base))
            {
                holders.put(base.getId(), new ResourceHolder(engine));
            }
            else
            {
                engine.close();
            }
        }
        return holders;
    }

    public final boolean isOpen()
    {
        return dictionarySet != null;
    }

    /**
     * True while open runs.
     */
    public final boolean isBusy()
    {
        return busy;
    }

    private void close()
    {
        if (soundManager != null)
        {
            soundManager.release();
            soundManager = null;
        }
        if (dictionarySet != null)
        {
            dictionarySet.close();
            dictionarySet = null;
        }
        if (resources != null)
        {
            resources.release();
            resources = null;
        }
        dictionaryHolder = null;
        cardBoxStore = null;
    }

    /**
     * Closes the dictionaries and the lists and forgets the screens.
     */
    public final synchronized void release()
    {
        close();
        if (historyList != null)
        {
            historyList.close();
            historyList = null;
        }
        if (favoritesList != null)
        {
            favoritesList.close();
            favoritesList = null;
        }
        host = null;
        listener = null;
        translationListener = null;
        wordListener = null;
        translationRenderer = null;
    }

    /**
     * Null until open succeeded.
     */
    public final DictionarySet getDictionarySet()
    {
        return dictionarySet;
    }

    public final DictionaryHolder getDictionaryHolder()
    {
        return dictionaryHolder;
    }

    /**
     * The dictionary of the selected direction; null while closed.
     */
    public final Dictionary getDictionary()
    {
        return dictionaryHolder != null ? dictionaryHolder.getDictionary() : null;
    }

    /**
     * The main dictionary with list listIndex current; the selected one for a negative index.
     */
    public final Dictionary getDictionary(int listIndex)
    {
        if (dictionarySet == null || listIndex < 0 || listIndex >= dictionarySet.getMainDictionary().getListCount())
        {
            return getDictionary();
        }
        return dictionarySet.getMainDictionary().selectListIndex(listIndex);
    }

    /**
     * The dictionary to translate the item with: the main one, on the item's list.
     */
    public final Dictionary getDictionaryFor(WordItem item)
    {
        return getDictionary(item == null ? -1 : item.getListIndex());
    }

    public final LanguageCode getDictionaryType()
    {
        return LanguageCode.fromProduct(LaunchApplication.getCurrentProduct());
    }

    /**
     * The list whose entry the item stands for: its real list for search results.
     */
    public final int getListIndexFor(WordItem item)
    {
        return item.isFromSearch() && item.getRealListIndex() != -1 ? item.getRealListIndex() : item.getListIndex();
    }

    /**
     * Whether the global index leads to an article in the selected list.
     */
    public final boolean hasArticle(int globalIndex)
    {
        Dictionary dictionary = getDictionary();
        return dictionary != null && globalIndex >= 0 && globalIndex < dictionary.getSearchResultSize();
    }

    /**
     * Whether the entry is locked for the current (demo) licence.
     */
    public final boolean isBlocked(int globalIndex)
    {
        Dictionary dictionary = getDictionary();
        return dictionary == null || !dictionary.isEnabledAt(globalIndex);
    }

    /**
     * Lists that are not the dictionary's own word lists (catalog, info and flashcard lists).
     */
    public final boolean isServiceList(int listIndex)
    {
        return dictionarySet == null || !dictionarySet.getDictionaryList().contains(Integer.valueOf(listIndex));
    }

    /**
     * Fills in the item's article index; returns the item.
     */
    public final WordItem resolve(WordItem item)
    {
        Dictionary dictionary = getDictionaryFor(item);
        if (item != null && dictionary != null)
        {
            dictionary.syncDictionaryState(item);
        }
        return item;
    }

    /**
     * The word forms of the item's word as (form, tag) pairs, from the base's own morphology lists
     * when it has them, else from the external module; null when there are none.
     */
    public final Object[] getMorphology(WordItem item)
    {
        Dictionary dictionary = getDictionaryFor(item);
        return dictionary == null ? null : dictionary.getWordForms(item.getWord(), !dictionary.hasMorphologyPair(null));
    }

    /**
     * The first base form morphology finds for the item's word; null when there is none.
     */
    public final String getBaseForm(WordItem item)
    {
        Dictionary dictionary = getDictionaryFor(item);
        MorphologyMatch match = dictionary == null ? null : dictionary.getMorphologyMatch(item.getWord());
        return match == null || match.forms.length == 0 ? null : match.forms[0].text;
    }

    public final HostCallbacks getHost() { return host; }
    public final void setHost(HostCallbacks host) { this.host = host; }
    public final EngineListener getListener() { return listener; }
    public final void setListener(EngineListener listener) { this.listener = listener; }
    public final TranslationListener getTranslationListener() { return translationListener; }
    public final void setTranslationListener(TranslationListener translationListener) { this.translationListener = translationListener; }
    public final WordListener getWordListener() { return wordListener; }
    public final void setWordListener(WordListener wordListener) { this.wordListener = wordListener; }
    public final TranslationRenderer getTranslationRenderer() { return translationRenderer; }
    public final void setTranslationRenderer(TranslationRenderer renderer) { this.translationRenderer = renderer; }

    /**
     * Shows the item's article in the renderer, adds it to the history (unless its open options
     * say not) and tells the host and the listeners.
     */
    public final void show(WordItem item)
    {
        if (item == null)
        {
            return;
        }
        if (translationRenderer != null)
        {
            translationRenderer.show(item);
        }
        if (item.getOpenOptions().isAddToHistory())
        {
            getHistoryList().add(item);
        }
        if (host != null)
        {
            host.onWordOpened(item);
        }
        if (listener != null)
        {
            listener.onWordChanged(item);
        }
        if (translationListener != null)
        {
            translationListener.onWordSelected(item);
        }
        if (wordListener != null)
        {
            wordListener.onItemSelected(item);
        }
    }

    /**
     * Shows the entry of the word in the list: at the global index when it is given (not -1), at
     * whatever level of the list it stands, else the entry found for the word.
     */
    public final void show(String word, int listIndex, int index)
    {
        Dictionary dictionary = getDictionary(listIndex);
        if (dictionary != null)
        {
            show(index < 0 ? dictionary.getWordItemByText(word, index, true) : dictionary.getWordItemByGlobalIndex(listIndex, index, false));
        }
    }

    /**
     * Shows the item a bundle carries under "item".
     */
    public final void show(Bundle bundle)
    {
        show((WordItem) bundle.getSerializable("item"));
    }

    public final void openArticle(WordItem item)
    {
        show(resolve(item));
    }

    /**
     * Opens the referenced entry, else the entry at index in the list.
     */
    public final void openArticle(int index, int listIndex, ArticleReference reference)
    {
        if (reference != null)
        {
            show(reference.word, reference.listIndex, reference.index);
        }
        else
        {
            show(null, listIndex, index);
        }
    }

    /**
     * Opens the entry at index in the list for pronunciation practice.
     */
    public final void openPractice(int listIndex, int index)
    {
        show(null, listIndex, index);
    }

    /**
     * Shows the item again in the given renderer, which becomes the session's renderer.
     */
    public final void reload(WordItem item, TranslationRenderer renderer)
    {
        translationRenderer = renderer;
        show(item);
    }

    /**
     * Adds the word of the list to the history.
     */
    public final void add(int listIndex, String word)
    {
        Dictionary dictionary = getDictionary(listIndex);
        if (dictionary != null)
        {
            WordItem item = dictionary.getWordItemByText(word, -1, false);
            if (item != null)
            {
                getHistoryList().add(item);
            }
        }
    }

    /**
     * Adds the word of a list row to the history: the row's direction names its list.
     */
    public final void add(ItemViewHolder holder)
    {
        Integer listIndex = dictionarySet == null || holder.languagePair == null ? null : dictionarySet.getIndexForWord(holder.languagePair);
        if (listIndex != null)
        {
            add(listIndex.intValue(), holder.headword);
        }
    }

    public final synchronized HistoryTable getHistoryList()
    {
        if (historyList == null)
        {
            historyList = new HistoryTable(context);
            historyList.open();
        }
        return historyList;
    }

    public final synchronized FavoritesTable getFavoritesList()
    {
        if (favoritesList == null)
        {
            favoritesList = new FavoritesTable(context);
            favoritesList.open();
        }
        return favoritesList;
    }

    /**
     * The product's flashcard boxes; EMPTY while closed.
     */
    public final synchronized CardBoxStore getCardBoxStore()
    {
        if (dictionarySet == null)
        {
            return CardBoxStore.EMPTY;
        }
        if (cardBoxStore == null)
        {
            cardBoxStore = new CardBoxStore(LaunchApplication.getCurrentProduct(), dictionarySet.getMainDictionary());
        }
        return cardBoxStore;
    }

    /**
     * Null while closed.
     */
    public final SoundManager getSoundManager()
    {
        return soundManager;
    }

    /**
     * Plays the item's sound from the sound base of its language; false when there is none.
     */
    public final boolean playSound(WordItem item)
    {
        if (soundManager == null || item == null || item.getSoundId() == -1)
        {
            return false;
        }
        SoundInfo info = soundManager.findSound(item.getLanguagePair());
        return info != null && soundManager.play(info, item.getSoundId());
    }

    public final boolean playSound(int source, int soundIndex)
    {
        return soundManager != null && soundManager.play(source, soundIndex);
    }

    /**
     * Reopens the sound bases (after one was downloaded or removed).
     */
    public final void reloadSound()
    {
        if (soundManager != null)
        {
            soundManager.load(LaunchApplication.getCurrentProduct(), LaunchApplication.isDemoLicense());
        }
    }

    /**
     * Reopens the picture bases (after one was downloaded, moved or removed); the article shown is
     * rendered again.
     */
    public final void reloadPictures()
    {
        if (dictionarySet != null)
        {
            dictionarySet.setParameters(openPictureBases(LaunchApplication.getCurrentProduct(), LaunchApplication.isDemoLicense()));
        }
        if (translationRenderer != null)
        {
            translationRenderer.reload();
        }
    }

    /**
     * Reopens the dictionary base (after it was downloaded or replaced).
     */
    public final void reloadBases()
    {
        if (isOpen())
        {
            open(true);
        }
    }

    /**
     * Reloads the directions of the set.
     */
    public final void reloadCatalog()
    {
        if (dictionaryHolder != null)
        {
            dictionaryHolder.refresh();
        }
    }

    /**
     * Marks the stored lists as changed by another process; refresh reads them again.
     */
    public final void setChanged(boolean changed)
    {
        this.changed = changed;
    }

    /**
     * Reads the state and lists again after settings or other processes changed them.
     */
    public final void refresh()
    {
        if (changed)
        {
            AppState.load(context);
            cardBoxStore = null;
            changed = false;
        }
        reloadCatalog();
        reloadPictures();
    }
}
