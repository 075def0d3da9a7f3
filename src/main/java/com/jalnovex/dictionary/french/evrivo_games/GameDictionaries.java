package com.jalnovex.dictionary.french.evrivo_games;

import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.engine.WordPicker;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.InputController;
import com.evrivo.core.MorphologyMatch;
import com.evrivo.core.WordItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The game dictionaries of the session (one per game language) and the lookups that the word
 * games and the spelling list make in them.
 */
public final class GameDictionaries {

    private GameDictionaries() {
    }

    public static Dictionary getDictionary(String language) {
        return LaunchApplication.getInstance().getSession().getDictionarySet().getDictionary(language);
    }

    /**
     * The item with the given headword in the dictionary's list for the language, or null.
     */
    public static WordItem find(Dictionary dictionary, String word, String language) {
        if (dictionary == null) {
            return null;
        }
        if (language != null) {
            dictionary.resolveListForWord(language);
        }
        int index = dictionary.findWordByText(word);
        if (index < 0 || dictionary.compareWithCollation(dictionary.getHeadwordAt(index), word) != 0) {
            return null;
        }
        return dictionary.getWordItemByTextFull(null, index, false, false);
    }

    /**
     * The item of the same headword in the main dictionary's list for the language, or null.
     */
    public static WordItem findWord(WordItem item, int languageId) {
        InputController session = LaunchApplication.getInstance().getSession();
        return find(session.getDictionary(session.getDictionarySet().findDirectionByIndex(languageId).intValue()), item.getWord(), null);
    }

    /**
     * Index of the entry whose first fields are the given texts, or a negative value.
     */
    public static int findWord(Dictionary dictionary, List<String> texts, boolean sortFields) {
        int[] fields = new int[texts.size()];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = i;
        }
        return dictionary.getEngine().findByFields(fields, texts.toArray(new String[fields.length]), sortFields);
    }

    /**
     * The word index of the item's morphology match, or -1 when the dictionary has none.
     */
    public static int findMorphoIndex(WordItem item, Dictionary dictionary) {
        MorphologyMatch match = dictionary.getMorphologyMatch(item.getWord());
        return match == null ? -1 : match.wordIndex;
    }

    /**
     * The product's languages that the catalog lists a game base for.
     */
    public static List<String> getWordLanguages(CatalogProduct product, Dictionary mainDictionary) {
        List<String> languages = new ArrayList<String>();
        for (String language : new String[]{product.langFrom, product.langTo}) {
            if (!languages.contains(language) && CatalogProduct.findGameByName(product, language) != null) {
                languages.add(language);
            }
        }
        return languages;
    }

    /**
     * The game languages that the spelling game offers: a missing game base is downloaded from there.
     */
    public static List<String> getAvailableWords(CatalogProduct product) {
        return getWordLanguages(product, null);
    }

    public static boolean isGameAvailable(CatalogProduct product, ProductBase game) {
        DictionaryStatus status = DownloadManager.getInstance().getDownloadState(product, game);
        return status == DictionaryStatus.ASSETS || status == DictionaryStatus.DOWNLOADED;
    }

    /**
     * Without a catalog entry, a game counts as installed when the session opened one for the
     * language.
     */
    public static boolean isGameInstalled(CatalogProduct product, String language) {
        for (Object game : LaunchApplication.getInstance().getSession().getDictionarySet().getGames()) {
            if (((WordPicker) game).getLanguage().equals(language) && ((WordPicker) game).getEngine() != null) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasMultipleWordLists() {
        return LaunchApplication.getInstance().getSession().getDictionarySet().getDictionaryList().size() > 1;
    }
}
