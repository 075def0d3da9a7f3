/*
 * Sorts the word lists of a dictionary base by list type and language, and holds the Dictionary
 * wrappers the app uses over five engines. The constructor walks every list index of the primary
 * engine and steps all non-null engines to that index. It files the index under its type, returns
 * the engines to list 0, builds a main Dictionary, maps translation-pair strings to list indices
 * and loads word games. The getters read the per-type lists built there, and setters attach an
 * input controller, a registry, parameters and wordform dictionaries. close releases parameter
 * holders, dictionary listeners, branding, registry, wordform dictionaries and games.
 */
package com.evrivo.core;

import android.content.Context;
import android.text.TextUtils;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.engine.WordPicker;
import com.jalnovex.dictionary.french.evrivo_games.GameDictionaries;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.branding.InfoSection;
import com.evrivo.providers.DictionaryRegistry;
import com.evrivo.wrappers.engine.JNIEngine;
import com.evrivo.wrappers.engine.WordListInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class DictionarySet
{
    private Context                                      context            = null;
    /**
     * Result position to headword, filled in the constructor from every additional-info list;
     * positions are shared keys, so a later list overwrites the headwords an earlier one put at
     * the same positions.
     */
    private HashMap                                      indexToDirection   = new HashMap();
    /**
     * Translation-pair string to list index for DICTIONARY lists that are not mixed; when two
     * lists give the same pair string, the later index wins.
     */
    private HashMap<String, Integer>                     dictionaryDirections;
    /**
     * Same mapping as dictionaryDirections but for FULL_SEARCH_TEXT lists; getIndexForWord falls
     * back to it.
     */
    private HashMap<String, Integer>                     fullSearchDirections;
    private Dictionary                                   mainDictionary;
    private Dictionary                                   flashcardDictionary;
    private Dictionary                                   secondDictionary;
    private Dictionary                                   translationDictionary;
    private Dictionary                                   searchDictionary;
    private JNIEngine                                    primaryEngine;
    private JNIEngine                                    secondEngine;
    private JNIEngine                                    translationEngine;
    private JNIEngine                                    searchEngine;
    private BrandingResources                            branding           = null;
    private DictionaryRegistry                           callback;
    /**
     * Thirteen list types mapped to their indices, each in ascending index order; IN_APP has no
     * key of its own because its lists are filed under DICTIONARY, and getList returns null for
     * any type without a key.
     */
    private HashMap<JNIEngine.eWordListType, List<Integer>> listsByType;
    /**
     * Language code to the indices of the lists filed as dictionary lists, in the order they were
     * met.
     */
    private HashMap<Integer, List<Integer>>                 listsByGroup    = new HashMap<Integer, List<Integer>>();
    /**
     * Null until setWordformDictionaries runs; getDictionary then returns null and close skips it.
     */
    private WordformDictionaries                         wordformDictionaries;
    /**
     * Every non-null value must be a ResourceHolder, since releaseParameterListeners casts each
     * one.
     */
    private Map                                          parameters         = new HashMap();
    private Map                                          metadataHandlers   = new HashMap();
    /**
     * Filled by loadGames; releaseGames closes each game and empties the set, both before a reload
     * and in close.
     */
    private HashSet<WordPicker>                          activeGames        = new HashSet<WordPicker>();

    public DictionarySet(Context context, JNIEngine primaryEngine, JNIEngine secondEngine, JNIEngine translationEngine, JNIEngine searchEngine, JNIEngine flashcardEngine, BrandingResources branding)
    {
        this.context = context;
        this.primaryEngine = primaryEngine;
        this.branding = branding;
        this.secondEngine = secondEngine;
        this.translationEngine = translationEngine;
        this.searchEngine = searchEngine;
        // Gathered so the loops below can move every non-null engine together; the list count
        // comes from the primary engine alone.
        JNIEngine[] engines = new JNIEngine[] {
                primaryEngine,
            secondEngine,
            translationEngine,
            searchEngine,
            flashcardEngine
        };
        listsByType = new HashMap<JNIEngine.eWordListType, List<Integer>>();
        int listCount = primaryEngine.getListCount();
        List<Integer> dictionaryLists = new ArrayList<Integer>(3);
        List<Integer> dictionaryForSearchLists = new ArrayList<Integer>(3);
        List<Integer> catalogLists = new ArrayList<Integer>();
        List<Integer> additionalInfoLists = new ArrayList<Integer>(5);
        List<Integer> fullSearchTextLists = new ArrayList<Integer>(5);
        List<Integer> fullTextAuxLists = new ArrayList<Integer>(5);
        List<Integer> morphologyLists = new ArrayList<Integer>(1);
        List<Integer> hideInfoLists = new LinkedList<Integer>();
        List<Integer> flashCardFrontLists = new LinkedList<Integer>();
        List<Integer> flashCardBackLists = new LinkedList<Integer>();
        List<Integer> popupLists = new LinkedList<Integer>();
        List<Integer> interactiveLists = new LinkedList<Integer>();
        List<Integer> customLists = new LinkedList<Integer>();
        // The first DICTIONARY list or allowed IN_APP list met fixes which of the two types fills
        // dictionaryLists, and lists of the other type are then left out. Example: with in-app
        // allowed, lists 0 IN_APP, 1 DICTIONARY, 2 IN_APP give dictionaryLists [0, 2].
        JNIEngine.eWordListType resultType = null;
        for (int idx = 0; idx < listCount; idx++)
        {
            for (int i = 0; i < 5; ++i)
            {
                JNIEngine engine = engines[i];
                if (engine != null)
                {
                    // Each engine is stepped to the same index, so all of them sit on list idx
                    // while its info is read.
                    engine.setCurrentList(idx);
                }
            }
            // Only the primary engine's list info decides the type and the language code.
            WordListInfo info = primaryEngine.getListInfo(idx);
            JNIEngine.eWordListType type = info.getType();
            // Types without a case here, such as AUXILIARY_SEARCH, are not filed anywhere.
            switch (type)
            {
            case DICTIONARY:
            {
                if (resultType == null)
                {
                    resultType = type;
                }
                if (resultType == type)
                {
                    dictionaryLists.add(idx);
                    // Grouped by language code so getGroupLists can return all dictionary lists of
                    // one language.
                    List<Integer> listsByGroup = this.listsByGroup.get(info.getLanguageCode());
                    if (listsByGroup == null)
                    {
                        listsByGroup = new LinkedList<Integer>();
                        this.listsByGroup.put(info.getLanguageCode(), listsByGroup);
                    }
                    listsByGroup.add(idx);
                }
                break;
            }
            case DICTIONARY_FOR_SEARCH:
            {
                dictionaryForSearchLists.add(idx);
                break;
            }
            case CATALOG:
            {
                // When the branding's info section is ADDITIONAL_INFO, catalog lists are filed as
                // additional-info lists, which leaves catalogLists empty and makes
                // getDefaultListIndex and getSecondListIndex skip catalogs.
                if (InfoSection.ADDITIONAL_INFO.equals(BrandingConfig.getInstance().getInfoSection()))
                {
                    additionalInfoLists.add(idx);
                }
                else
                {
                    catalogLists.add(idx);
                }
                break;
            }
            case ADDITIONAL_INFO:
            {
                additionalInfoLists.add(idx);
                break;
            }
            case FULL_SEARCH_TEXT:
            {
                fullSearchTextLists.add(idx);
                break;
            }
            case FULL_TEXT_AUXILIARY:
            {
                fullTextAuxLists.add(idx);
                break;
            }
            case MORPHOLOGY_ARTICLES:
                morphologyLists.add(idx);
                break;
            case ARTICLES_HIDE_INFO:
                hideInfoLists.add(idx);
                break;
            case FLASH_CARDS_FRONT:
                flashCardFrontLists.add(idx);
                break;
            case FLASH_CARDS_BACK:
                flashCardBackLists.add(idx);
                break;
            case IN_APP:
            {
                // In-app lists are treated as dictionary lists only when allowed
                if (!LaunchApplication.isInAppAllowed())
                {
                    // A disallowed in-app list is dropped entirely and does not fix resultType.
                    break;
                }

                if (resultType == null)
                {
                    resultType = type;
                }
                if (resultType == type)
                {
                    dictionaryLists.add(idx);

                    List<Integer> listsByGroup = this.listsByGroup.get(info.getLanguageCode());
                    if (listsByGroup == null)
                    {
                        listsByGroup = new LinkedList<Integer>();
                        this.listsByGroup.put(info.getLanguageCode(), listsByGroup);
                    }
                    listsByGroup.add(idx);
                }
                break;
            }
            case POPUP_ARTICLES:
            {
                popupLists.add(idx);
                break;
            }
            case INTERACTIVE_INFO:
            {
                interactiveLists.add(idx);
                break;
            }
            case CUSTOM:
                customLists.add(idx);
                break;
            }
        }
        for (int i = 0; i < 5; ++i)
        {
            JNIEngine engine = engines[i];
            if (engine != null)
            {
                // Leaves every engine on list 0 once the scan has moved them through all indices.
                engine.setCurrentList(0);
            }
        }
        // Every type here gets a list, even an empty one, so the getters below return an empty
        // list rather than null for these types.
        listsByType.put(JNIEngine.eWordListType.DICTIONARY, dictionaryLists);
        listsByType.put(JNIEngine.eWordListType.DICTIONARY_FOR_SEARCH, dictionaryForSearchLists);
        listsByType.put(JNIEngine.eWordListType.CATALOG, catalogLists);
        listsByType.put(JNIEngine.eWordListType.ADDITIONAL_INFO, additionalInfoLists);
        listsByType.put(JNIEngine.eWordListType.FULL_SEARCH_TEXT, fullSearchTextLists);
        listsByType.put(JNIEngine.eWordListType.FULL_TEXT_AUXILIARY, fullTextAuxLists);
        listsByType.put(JNIEngine.eWordListType.MORPHOLOGY_ARTICLES, morphologyLists);
        listsByType.put(JNIEngine.eWordListType.ARTICLES_HIDE_INFO, hideInfoLists);
        listsByType.put(JNIEngine.eWordListType.FLASH_CARDS_FRONT, flashCardFrontLists);
        listsByType.put(JNIEngine.eWordListType.FLASH_CARDS_BACK, flashCardBackLists);
        listsByType.put(JNIEngine.eWordListType.POPUP_ARTICLES, popupLists);
        listsByType.put(JNIEngine.eWordListType.INTERACTIVE_INFO, interactiveLists);
        listsByType.put(JNIEngine.eWordListType.CUSTOM, customLists);
        dictionaryDirections = new HashMap<String, Integer>();
        fullSearchDirections = new HashMap<String, Integer>();
        // Built on the primary engine; the loops below call selectListIndex on it, so afterwards
        // it stays on the last list they selected.
        mainDictionary = new Dictionary(context, primaryEngine, branding != null ? branding.getResources() : null, this, "first");
        for (Integer idx : dictionaryLists)
        {
            if (!mainDictionary.isMixedListAt(idx))
            {
                mainDictionary.selectListIndex(idx);
                // Selecting the list first makes getCurrentTranslationPair describe list idx.
                dictionaryDirections.put(mainDictionary.getCurrentTranslationPair().toString(), idx);
            }
        }
        for (Integer idx : fullSearchTextLists)
        {
            if (!mainDictionary.isMixedListAt(idx))
            {
                mainDictionary.selectListIndex(idx);
                fullSearchDirections.put(mainDictionary.getCurrentTranslationPair().toString(), idx);
            }
        }
        for (int idx : additionalInfoLists)
        {
            mainDictionary.selectListIndex(idx);
            // Result positions 0 to getSearchResultSize()-1 of the selected list are mapped to
            // their headwords.
            for (int i = 0; i < mainDictionary.getSearchResultSize(); ++i)
            {
                indexToDirection.put(i, mainDictionary.getHeadwordAt(i));
            }
        }
        flashcardDictionary = new Dictionary(context, flashcardEngine, branding != null ? branding.getResources() : null, this, "flashcard");
        secondDictionary = new Dictionary(context, secondEngine, branding != null ? branding.getResources() : null, this, "second");
        translationDictionary = new Dictionary(context, translationEngine, branding != null ? branding.getResources() : null, this, "translation");
        searchDictionary = new Dictionary(context, searchEngine, branding != null ? branding.getResources() : null, this, "search");
        // Runs last because loadGames passes mainDictionary to GameDictionaries.
        loadGames();
    }

    private void releaseGames()
    {
        for (WordPicker game : activeGames)
        {
            game.close();
        }
        activeGames.clear();
    }

    /**
     * Until this runs, getDictionary returns null for every language.
     */
    public void setWordformDictionaries(WordformDictionaries dictionaries)
    {
        this.wordformDictionaries = dictionaries;
    }

    /**
     * Every non-null value in the map is cast to ResourceHolder. Any other value type throws
     * ClassCastException.
     */
    private void releaseParameterListeners()
    {
        if (parameters != null)
        {
            for (Object key : parameters.keySet())
            {
                ResourceHolder listener = (ResourceHolder) parameters.get(key);
                if (listener != null)
                {
                    listener.release();
                }
            }
        }
    }

    public Dictionary getDictionary(String language)
    {
        return wordformDictionaries == null ? null : wordformDictionaries.getDictionary(language);
    }

    /**
     * DICTIONARY lists take precedence; a pair string found in neither map gives null.
     */
    public Integer getIndexForWord(LanguagePair direction)
    {
        if (dictionaryDirections.containsKey(direction.toString()))
        {
            return dictionaryDirections.get(direction.toString());
        }
        return fullSearchDirections.get(direction.toString());
    }

    public HashSet<WordPicker> getGames()
    {
        return activeGames;
    }

    /**
     * Gives an empty immutable list for a language code with no dictionary lists.
     */
    public List<Integer> getGroupLists(int languageId)
    {
        return listsByGroup.containsKey(languageId) ? listsByGroup.get(languageId) : Collections.<Integer>emptyList();
    }

    public List<Integer> getList(JNIEngine.eWordListType listType)
    {
        return listsByType.get(listType);
    }

    /**
     * The four engines other than the flashcard engine get the controller; the flashcard engine is
     * not given one.
     */
    public void setEngineListener(InputController inputController)
    {
        primaryEngine.setInputController(inputController);
        secondEngine.setInputController(inputController);
        searchEngine.setInputController(inputController);
        translationEngine.setInputController(inputController);
    }

    /**
     * Stored for getCallback and close, and passed on to all five dictionaries.
     */
    public void setDictionaryCallback(DictionaryRegistry callback)
    {
        this.callback = callback;
        mainDictionary.setDictionaryRegistry(callback);
        secondDictionary.setDictionaryRegistry(callback);
        translationDictionary.setDictionaryRegistry(callback);
        searchDictionary.setDictionaryRegistry(callback);
        flashcardDictionary.setDictionaryRegistry(callback);
    }

    /**
     * Releases the holders of the previous map before replacing it; the new map's holders are
     * released by the next call or by close.
     */
    public void setParameters(Map parameters)
    {
        releaseParameterListeners();
        this.parameters = parameters;
    }

    /**
     * Parses each stored pair string back into a LanguagePair and compares its language id with
     * the argument; gives the list index of the first match in HashMap order, which is unspecified
     * when several match, or -1 when none does.
     */
    public Integer findDirectionByIndex(int index)
    {
        for (String key : dictionaryDirections.keySet())
        {
            LanguagePair highlightedDirection = new LanguagePair(key);
            if (highlightedDirection.getLanguage().id == index)
            {
                return dictionaryDirections.get(key);
            }
        }
        return -1;
    }

    /**
     * Same search as findDirectionByIndex but matching the language code; TextUtils.equals treats
     * two nulls as equal.
     */
    public Integer findDirectionByName(String name)
    {
        for (String key : dictionaryDirections.keySet())
        {
            LanguagePair highlightedDirection = new LanguagePair(key);
            if (TextUtils.equals(highlightedDirection.getLanguage().code, name))
            {
                return dictionaryDirections.get(key);
            }
        }
        return -1;
    }

    /**
     * Closes the current games first, then adds a WordPicker for each word language that has a
     * game product in the catalog and that GameDictionaries reports available; languages failing
     * either check get no picker.
     */
    public void loadGames()
    {
        releaseGames();
        List<String> gameLanguages = GameDictionaries.getWordLanguages(LaunchApplication.getCurrentProduct(), mainDictionary);
        for (String gameLanguage : gameLanguages)
        {
            ProductBase product = CatalogProduct.findGameByName(LaunchApplication.getCurrentProduct(), gameLanguage);
            if (product != null && GameDictionaries.isGameAvailable(LaunchApplication.getCurrentProduct(), product))
            {
                activeGames.add(new WordPicker(gameLanguage, context, false));
            }
        }
    }

    public Map getParameters()
    {
        return parameters;
    }

    public DictionaryRegistry getCallback()
    {
        return callback;
    }

    public Context getContext()
    {
        return context;
    }

    public Dictionary getFlashcardDictionary()
    {
        return flashcardDictionary;
    }

    public Dictionary getSecondDictionary()
    {
        return secondDictionary;
    }

    public Dictionary getTranslationDictionary()
    {
        return translationDictionary;
    }

    public Dictionary getSearchDictionary()
    {
        return searchDictionary;
    }

    public JNIEngine getPrimaryEngine()
    {
        return primaryEngine;
    }

    public List<Integer> getDictionaryList()
    {
        return listsByType.get(JNIEngine.eWordListType.DICTIONARY);
    }

    /**
     * The ids of the set's dictionaries, as their entries carry them (WordItem.getDictionaryId);
     * all its wrappers read the one base.
     */
    public List<Integer> getDictionaryIds()
    {
        return java.util.Collections.singletonList(mainDictionary.getDictionaryId());
    }

    public List<Integer> getCatalogList()
    {
        return listsByType.get(JNIEngine.eWordListType.CATALOG);
    }

    public List<Integer> getAdditionalInfoList()
    {
        return listsByType.get(JNIEngine.eWordListType.ADDITIONAL_INFO);
    }

    public List<Integer> getFullSearchList()
    {
        return listsByType.get(JNIEngine.eWordListType.FULL_SEARCH_TEXT);
    }

    public List<Integer> getFullTextAuxList()
    {
        return listsByType.get(JNIEngine.eWordListType.FULL_TEXT_AUXILIARY);
    }

    public List<Integer> getMorphologyList()
    {
        return listsByType.get(JNIEngine.eWordListType.MORPHOLOGY_ARTICLES);
    }

    /** The morphology list of this set, by its id; empty when the set has none. */
    public String getMorphologyId()
    {
        List<Integer> lists = getMorphologyList();
        // Example: morphology lists [7] give "7"; a set with no morphology lists gives the empty
        // string.
        return lists == null || lists.isEmpty() ? "" : String.valueOf(lists.get(0));
    }

    public List<Integer> getHideInfoList()
    {
        return listsByType.get(JNIEngine.eWordListType.ARTICLES_HIDE_INFO);
    }

    /**
     * True only when there is at least one front list and at least one back list.
     */
    public boolean hasFlashCards()
    {
        return !getFlashCardFrontList().isEmpty() && !getFlashCardBackLists().isEmpty();
    }

    public List<Integer> getFlashCardFrontList()
    {
        return listsByType.get(JNIEngine.eWordListType.FLASH_CARDS_FRONT);
    }

    public List<Integer> getFlashCardBackLists()
    {
        return listsByType.get(JNIEngine.eWordListType.FLASH_CARDS_BACK);
    }

    /**
     * Lists each non-empty type with its indices, then every DICTIONARY direction with its list
     * index; HashMap iteration decides the order of both parts.
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        sb.append("\nLists:\n");
        for (JNIEngine.eWordListType listType : listsByType.keySet())
        {
            if (listsByType.get(listType).isEmpty())
            {
                continue;
            }

            sb.append(listType).append("\n");
            for (Integer listIndex : listsByType.get(listType))
            {
                sb.append("\t# ").append(listIndex).append("\n");
            }
        }
        sb.append("\nDirections of DICTIONARY lists:\n");
        for (String direction : dictionaryDirections.keySet())
        {
            sb.append("\tList #").append(dictionaryDirections.get(direction)).append(" ").append(direction).append("\n");
        }

        return sb.toString();
    }

    /**
     * First dictionary list, else first catalog list, else 0. Example: dictionary [] and catalog
     * [4, 6] give 4.
     */
    public int getDefaultListIndex()
    {
        int defaultIndex = 0;
        if (!getDictionaryList().isEmpty())
        {
            defaultIndex = getDictionaryList().get(0);
        }
        else if (!getCatalogList().isEmpty())
        {
            defaultIndex = getCatalogList().get(0);
        }

        return defaultIndex;
    }

    /**
     * Second dictionary list when there are two or more, else second catalog list, else 0.
     * Example: dictionary [2] and catalog [4, 6] give 6.
     */
    public int getSecondListIndex()
    {
        if (getDictionaryList().size() > 1)
        {
            return getDictionaryList().get(1);
        }
        else if (getCatalogList().size() > 1)
        {
            return getCatalogList().get(1);
        }

        return 0;
    }

    /**
     * Picks the first list of the branding's list type, falls back to DICTIONARY lists when that
     * type has none, and returns what selectListIndex returns for it; null when both are empty.
     */
    public Dictionary getDefaultDictionary()
    {
        List<Integer> defaultLists = listsByType.get(BrandingConfig.getInstance().getListType());
        if (defaultLists.isEmpty())
        {
            defaultLists = listsByType.get(JNIEngine.eWordListType.DICTIONARY);
        }
        return defaultLists.isEmpty() ? null : mainDictionary.selectListIndex(defaultLists.get(0));
    }

    public Dictionary getMainDictionary()
    {
        return mainDictionary;
    }

    /**
     * Releases in this order: parameter holders, listeners of all five dictionaries, branding,
     * registry, wordform dictionaries and games; branding, registry and wordform dictionaries may
     * never have been set, hence their null checks.
     */
    public void close()
    {
        releaseParameterListeners();
        if (mainDictionary != null)
        {
            mainDictionary.clearListeners();
        }
        if (secondDictionary != null)
        {
            secondDictionary.clearListeners();
        }
        if (translationDictionary != null)
        {
            translationDictionary.clearListeners();
        }
        if (searchDictionary != null)
        {
            searchDictionary.clearListeners();
        }
        if (flashcardDictionary != null)
        {
            flashcardDictionary.clearListeners();
        }
        if (branding != null)
        {
            branding.release();
        }
        if (callback != null)
        {
            callback.release();
        }
        if (wordformDictionaries != null)
        {
            wordformDictionaries.closeAll();
        }
        releaseGames();
    }

    /**
     * Word helpers by the lower-case metadata key of the base that calls for them.
     */
    public Map getMetadataHandlers()
    {
        return metadataHandlers;
    }

    public List<Integer> getPopupList()
    {
        return listsByType.get(JNIEngine.eWordListType.POPUP_ARTICLES);
    }
}
