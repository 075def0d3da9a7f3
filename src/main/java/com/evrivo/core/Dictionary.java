/*
 * Wraps an opened native dictionary engine and turns its lists, hierarchy levels and entries into
 * WordItem objects for the rest of the app. The engine keeps one shared selection, made of a
 * current list and a path of folder indexes inside it, and nearly every call here reads or moves
 * that selection while holding the engine's monitor. Methods that must look elsewhere save the
 * selection with DictionaryState.save, move it, and restore it, so callers keep their place.
 * buildWordItem is the hub: it reads an entry's texts by variant type through a per-list position
 * cache, then adds morphology, real indexes, path, language pair, sound, article index and
 * interactive links. Search calls that create new engine lists record them in customListIds, which
 * gates uncovering and subword checks until clearCustomLists removes those lists again.
 */
package com.evrivo.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseIntArray;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.flashcard.model.ArticleKey;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.importer.HistoryItem;
import com.evrivo.jni.engine.TMetadataExtKey;
import com.evrivo.morphology.MorphInfo;
import com.evrivo.morphology.MorphologyEntry;
import com.evrivo.morphology.jni.Native;
import com.evrivo.providers.DictionaryRegistry;
import com.evrivo.providers.TranslationProvider;
import com.evrivo.sound.SoundManager;
import com.evrivo.translation.blocks.TranslationPair;
import com.evrivo.wrappers.engine.AlphabetType;
import com.evrivo.wrappers.engine.EngineInfo;
import com.evrivo.wrappers.engine.IndexPair;
import com.evrivo.wrappers.engine.JNIEngine;
import com.evrivo.wrappers.engine.WordListInfo;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

/**
 * Java monitors are reentrant, so the nested synchronized (engine) blocks in these methods are
 * safe on one thread. A caller that needs several calls to see one consistent selection must hold
 * the engine lock around all of them, as buildWordItem's callers do.
 */
public class Dictionary {
	/**
	 * This object is also the lock for all selection and cache state below. It is package-private,
	 * so code in the same package may lock on it as well.
	 */
	final JNIEngine engine;
	public final String label, key;
	private final MorphologyHolder parentSource;
	private final DictionarySet settings;
    private final int dictionaryId;
    private Context context;
    /**
     * Raw set of DictionaryListener objects; add and remove take no lock, and clearListeners calls
     * onClosed on each one.
     */
    private HashSet listeners;
    private DictionaryRegistry dictionaryRegistry;
    private boolean caseSensitive;
    /**
     * Indexes of engine lists produced by this object's searches. They are added under the engine
     * lock and removed natively by clearCustomLists.
     */
    private Set customListIds = new TreeSet();
    /**
     * first is the list index the cache belongs to, with -1 meaning no list yet. second maps a
     * variant type to its column position in that list.
     */
    private Pair indexCache = new Pair(-1, null);
    /**
     * Stays null until hasPairedDictionaryList first scans the lists, and then holds the answer
     * for the life of this object.
     */
    private Boolean hasPairedDictionary = null;
    /**
     * Created on the first addTrackingHandler call and shut down by clearListeners.
     */
    private SearchTask trackingHandler;
    /**
     * May be null; buildWordItem then stores the unformatted display text.
     */
    private HeadwordFormatter headwordFormatter = BrandingConfig.getInstance().getHeadwordFormatter();
    private WordHelper wordHelper;
    private Pattern tabPattern = Pattern.compile("\t");
    
	/**
	 * Builds a dictionary with no morphology holder, no DictionarySet and the label "unknown".
	 * Methods that dereference settings, such as selectDefaultList, filterCardPairs or
	 * getMetadataByKey, need the full constructor.
	 */
	public Dictionary(Context context, JNIEngine engine) {
		this(context, engine, null, null, "unknown");
	}

    public Dictionary(Context context, JNIEngine evriVoEngine, MorphologyHolder morphologyHolder, DictionarySet dictionarySet, String str) {
        // Every later step issues native calls, so a closed engine is rejected before any field is
        // set.
        if (!evriVoEngine.isOpen()) {
            throw new IllegalStateException("The dictionary is supposed to work with an opened engine.");
        }
        this.context = context;
        this.engine = evriVoEngine;
        this.parentSource = morphologyHolder;
        this.settings = dictionarySet;
        // The engine's max level is set to one below EngineDefaults.maxLevel, under the engine
        // lock like every other engine write.
        int i2 = EngineDefaults.maxLevel - 1;
        synchronized (this.engine) {
            this.engine.setMaxLevel(i2);
        }
        // Both reads need engine already assigned. The id and key are read once here and never
        // refreshed.
        this.dictionaryId = getDictionaryIdFromEngine();
        this.key = getDictionaryKey();
        this.label = str;
        // The label is also written onto the engine object itself, so anything else holding that
        // engine sees the same label.
        evriVoEngine.label = this.label;
        this.listeners = new HashSet();
    }
	
	public final int getDictionaryId() {
        return dictionaryId;
    }
	
	/**
	 * Asks the native engine for its dictionary id and byte-swaps it with CoreUtils.swapByteOrder,
	 * the same conversion used for list language codes here.
	 */
	private int getDictionaryIdFromEngine() {
        int dictionaryId;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            dictionaryId = CoreUtils.swapByteOrder(evriVoEngine.nativeEngine.getDictionaryID(evriVoEngine.nativeEngine.getId()));
        }
        return dictionaryId;
    }
	
	/**
	 * Returns the source-language code of list i, byte-swapped. getCurrentLocalizationCode and
	 * buildWordItem use this as the language of a list.
	 */
	private int getDictionaryIdOfList(int i) {
        int i2;
        synchronized (this.engine) {
            i2 = CoreUtils.swapByteOrder(this.engine.getListInfo(i).getLanguageFrom());
        }
        return i2;
    }
	
	private JNIEngine.eWordListType getCurrentListType() {
        JNIEngine.eWordListType listTypeOf;
        synchronized (this.engine) {
            listTypeOf = getListTypeOf(getCurrentIndex());
        }
        return listTypeOf;
    }
	
	/**
	 * prepareCurrentWord runs first so the native side points at the current word. i is a column
	 * position from getCachedListPosition, not a variant type.
	 */
	private Object[] getCurrentWordVariants(int i) {
        Object[] currentWordStylizedVariant;
        synchronized (this.engine) {
            this.engine.prepareCurrentWord();
            JNIEngine evriVoEngine = this.engine;
            currentWordStylizedVariant = evriVoEngine.nativeEngine.getCurrentWordStylizedVariant(evriVoEngine.nativeEngine.getId(), i);
        }
        return currentWordStylizedVariant;
    }
	
	private int getSearchResultCount() {
        int count;
        synchronized (this.engine) {
            count = this.engine.getSearchResultCount();
        }
        return count;
    }
	
	private JNIEngine.eWordListType getListTypeOf(int i) {
        JNIEngine.eWordListType type;
        synchronized (this.engine) {
            type = this.engine.getListInfo(i).getType();
        }
        return type;
    }
	
	private int getCurrentLocalization() {
        int localization;
        synchronized (this.engine) {
            localization = this.engine.getCurrentLocalization();
        }
        return localization;
    }
	
	/**
	 * getHeadwordAt is called only to move the engine onto that entry; its text is thrown away.
	 * Doing both calls under one lock keeps another thread from moving the engine between the
	 * positioning and the localization read.
	 */
	private int getLocalizationOfList(int headwordsOfIndexQueue) {
        int localization;
        synchronized (this.engine) {
            getHeadwordAt(headwordsOfIndexQueue);
            localization = this.engine.getCurrentWordLocalization();
        }
        return localization;
    }
	
	/**
	 * Maps an entry index in the current (search) list to the index of the list that entry really
	 * comes from.
	 */
	private int getRealListIndex(int i) {
        int realListIndex;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            realListIndex = evriVoEngine.nativeEngine.getRealListIndex(evriVoEngine.nativeEngine.getId(), i);
        }
        return realListIndex;
    }
	
	/**
	 * Null when no morphology holder matches the current list's language or the holder has no
	 * module. Callers pass this null straight to the native search calls.
	 */
	private Native getNativeMorphology() {
        MorphologyHolder activeParentHolder = getActiveParentHolder();
        return (activeParentHolder == null || activeParentHolder.getModule() == null) ? null : activeParentHolder.getModule().getNative();
    }
	
	/**
	 * The cache is valid for one list only. Example: with list 2 selected, the first call for id 3
	 * asks getVariantIndex(3), gets 5 and stores 3→5; the next call returns 5 without a native
	 * call. Selecting list 4 and calling again replaces the whole map.
	 */
	private int getCachedListPosition(int id) {
        int position;
        synchronized (this.engine) {
        	int indexOfActiveList = this.engine.getCurrentListIndex();
	        if (((Integer) this.indexCache.first).intValue() != indexOfActiveList) {
	        	this.indexCache = new Pair(Integer.valueOf(indexOfActiveList), new SparseIntArray());
	        }
	        // -1 doubles as the "missing" marker. A variant the list lacks is stored as -1 but
	        // still looks absent, so it is asked for again on each call.
	        if (((SparseIntArray) this.indexCache.second).get(id, -1) != -1) {
	        	position = ((SparseIntArray) this.indexCache.second).get(id);
        	} else {
        		position = this.engine.getVariantIndex(id);
                ((SparseIntArray) this.indexCache.second).put(id, position);
        	}
        }
        return position;
    }
	
	private String getMixedLanguageList(int i) {
        String mixedLanguages;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            mixedLanguages = evriVoEngine.nativeEngine.getMixedLanguages(evriVoEngine.nativeEngine.getId(), i);
        }
        return mixedLanguages;
    }
	
	/**
	 * The translation provider is asked only when the word's language pair has a source equal to
	 * the current list's source language. Otherwise, or with no provider, the result is -1.
	 */
	private int locateWordInSection(WordItem wordItem, String str) {
        int articleIndex = -1;
        if (wordItem.getLanguagePair() != null && getCurrentLocalizationCode() == wordItem.getLanguagePair().getSource().id) {
            TranslationProvider currentTranslationProvider = getCurrentTranslationProvider();
            if (currentTranslationProvider != null) {
                articleIndex = currentTranslationProvider.findArticle(wordItem, str);
            }
        }
        return articleIndex;
    }
	
	/**
	 * Returns the previous (useLeftNeighbor) or next entry of wordItem in its real list and
	 * folder. At the edge of a folder it may climb to the parent folder's neighbor. The caller's
	 * selection is saved at the start and restored at the end.
	 */
	private WordItem navigateToNeighbor(WordItem wordItem, boolean useLeftNeighbor) {
        boolean hasNeighbor = true;
        WordItem neighborItem = null;
        if (wordItem != null) {
            DictionaryState state = DictionaryState.save(this);
            int index = wordItem.getIndex();
            selectListIndex(wordItem.getRealListIndex());
            clearCurrentPath();
            // The boolean result is ignored; the call is made for its effect of entering each
            // folder of the item's path.
            areListIdsValid(wordItem.getPath());
            int searchResultSize = getSearchResultSize();
            if (useLeftNeighbor) {
                if (index - 1 < 0) {
                    hasNeighbor = false;
                }
            } else if (index >= --searchResultSize) {
                hasNeighbor = false;
            }
            if (hasNeighbor) {
                neighborItem = getWordItemByText(null, useLeftNeighbor ? index - 1 : index + 1, false);
                // A folder neighbor is replaced by an entry inside it: the last child when moving
                // left, the first child when moving right. This way navigation never stops on a
                // folder.
                if (neighborItem != null && neighborItem.isHierarchy()) {
                    if (useLeftNeighbor) {
                        if (!neighborItem.isHierarchy()) {
                            throw new IllegalArgumentException("WordItem in params should be hierarchy item");
                        }
                        // the left neighbor of a hierarchy item is its last child
                        DictionaryState childState = DictionaryState.save(this);
                        clearCurrentPath();
                        areListIdsValid(neighborItem.getPath());
                        selectPathIndex(neighborItem.getIndex());
                        // Inside the entered folder, the last entry has index size − 1.
                        neighborItem = getWordItemByText(null, getSearchResultSize() - 1, false);
                        childState.restore();
                    } else {
                        neighborItem = getFirstChildItem(neighborItem);
                    }
                }
            } else if (wordItem.isNested() && BrandingConfig.getInstance().allowsParentNavigation()) {
                // The path lists folder indexes from the top level down. Its last element is the
                // folder that holds wordItem, so entering all but that element gives the level
                // where the parent folder is an entry.
                LinkedList path = wordItem.getPath();
                if (path.isEmpty()) {
                    throw new IllegalArgumentException("Only WordItem with path available");
                }
                DictionaryState parentState = DictionaryState.save(this);
                selectListIndex(wordItem.getListIndex());
                areListIdsValid(wordItem.getPath());
                int intValue = ((Integer) path.getLast()).intValue();
                List subList = path.subList(0, path.size() - 1);
                if (subList.isEmpty()) {
                    clearCurrentPath();
                } else {
                    clearCurrentPath();
                    areListIdsValid(subList);
                }
                // Builds the parent folder as an item, so the recursive call below can look for
                // the parent's own neighbor one level up.
                WordItem parentItem = getWordItemByText(null, intValue, false);
                parentState.restore();
                // Each recursion climbs one level. It ends when a neighbor exists, when the item
                // is top-level (not nested), or when branding disallows parent navigation, which
                // gives null.
                neighborItem = navigateToNeighbor(parentItem, useLeftNeighbor);
            } else {
                neighborItem = null;
            }
            state.restore();
        }
        return neighborItem;
    }
	
	/**
	 * Lists every entry of the already-selected list i that matches the word and its secondary
	 * text, as (i, entryIndex) pairs. It starts at the first hit of findWordByTextPair and walks
	 * forward over entries whose headword and secondary text collate equal. Example: hits at 10,
	 * 11 and 12 with 13 different gives (i,10), (i,11), (i,12).
	 */
	private List collectMatchingCards(int i, WordItem wordItem) {
        int findWordByTextPair = findWordByTextPair(wordItem.getWord(), wordItem.getSecondaryText(), true);
        List arrayList = new ArrayList();
        if (findWordByTextPair < 0) {
            return arrayList;
        }
        while (true) {
            int nextIndex = findWordByTextPair + 1;
            arrayList.add(new Pair(Integer.valueOf(i), Integer.valueOf(findWordByTextPair)));
            if (nextIndex >= getSearchResultSize()) {
                break;
            }
            String headwordAt = getHeadwordAt(nextIndex);
            // Variant type 3 is the same text buildWordItem stores as the secondary text, so both
            // sides of the comparison use the same field.
            String wordTextByList = getWordTextByList(nextIndex, 3);
            if (compareWithCollation(wordItem.getWord(), headwordAt) != 0) {
                break;
            }
            String secondaryText = wordItem.getSecondaryText();
            // TextUtils.equals accepts two nulls as equal, and compareWithCollation treats null as
            // empty, so a missing secondary text on both sides still counts as a match.
            if (!TextUtils.equals(secondaryText, wordTextByList) && compareWithCollation(secondaryText, wordTextByList) != 0) {
                break;
            }
            findWordByTextPair = nextIndex;
        }
        return arrayList;
    }
	
	/**
	 * Renders SVG bytes (AndroidSVG) to PNG bytes at the requested size in density-independent units. A parse
	 * failure or an unknown size returns the input bytes unchanged, so callers can get the SVG
	 * back and must not assume PNG.
	 */
	public static byte[] scaleSvgToPng(byte[] data, int newWidth, int newHeight) {
        String string = new String(data, Charset.forName("UTF-8"));
        Picture svg;
        try {
            svg = SVG.getFromString(string).renderToPicture();
        } catch (SVGParseException e) {
            return data;
        }
        if (svg == null) {
            return data;
        }
        // A missing dimension is taken from the picture's own size. If either one is still not
        // positive, the original SVG bytes are returned.
        if (newWidth <= 0 || newHeight <= 0) {
            if (newWidth <= 0) {
                newWidth = svg.getWidth();
            }
            if (newHeight <= 0) {
                newHeight = svg.getHeight();
            }
            if (!(newWidth > 0 && newHeight > 0)) {
                return data;
            }
        }
        // Both sizes are scaled by the screen density. Example: density 2 and height 24 give 48
        // pixels.
        float f = LaunchApplication.getAppResources().getDisplayMetrics().density;
        newHeight = Math.round(newHeight * f);
        // With aspect ratio kept, the width follows from the scaled height. Example: a 100×50
        // picture at height 48 gives width 96. Otherwise the width is scaled by density on its
        // own.
        int round = BrandingConfig.getInstance().keepsSvgAspectRatio() ? (int) Math.round(newHeight * ((double) svg.getWidth() / svg.getHeight())) : Math.round(f * newWidth);
        Bitmap createBitmap = Bitmap.createBitmap(round, newHeight, Bitmap.Config.ARGB_8888);
        new Canvas(createBitmap).drawPicture(svg, new Rect(0, 0, round, newHeight));
        if (createBitmap == null) {
            return data;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        createBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
	
	/**
	 * Asks the engine for word forms of str using the given external morphology module.
	 * getWordForms and collectRelatedWords call it.
	 */
	final Object[] getWordFormsExternal(String str, Native nativeMorphology) {
        Object[] wordFormsExternalMorpho;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            wordFormsExternalMorpho = evriVoEngine.nativeEngine.getWordFormsExternalMorpho(evriVoEngine.nativeEngine.getId(), str, nativeMorphology);
        }
        return wordFormsExternalMorpho;
    }
	
	/**
	 * Returns the first list whose alphabet type is alphabetType, or -1. It makes one native call
	 * per list.
	 */
	private int indexOfAlphabet(AlphabetType alphabetType) {
        for (int i = 0; i < getListCount(); i++) {
            if (getAlphabetAt(i) == alphabetType) {
                return i;
            }
        }
        return -1;
    }
	
	/**
	 * Builds an item from indexes alone, without touching the engine. The real list and global
	 * index are set equal to the given ones, and there is no article, path or morphology.
	 */
	public static WordItem createWordItem(int i, int i2) {
        WordItem wordItem = new WordItem();
        wordItem.setListIndex(i);
        wordItem.setRealListIndex(i);
        wordItem.setIndex(i2);
        wordItem.setRealGlobalIndex(i2);
        wordItem.setArticleIndex(-1);
        wordItem.clearHighlights();
        wordItem.clearAnchors();
        wordItem.getViewState().setExpanded(false);
        wordItem.setAdditionalInfo(true);
        wordItem.clearPath();
        wordItem.clearMorphology();
        return wordItem;
    }
	
	/**
	 * Builds a full WordItem for entry i of the current list and path, so the caller must select
	 * those first. z resolves inflected words to a base form; z2 also resolves the article index
	 * through syncDictionaryState. Every text field is read by variant type through
	 * getWordTextByList.
	 */
	private WordItem buildWordItem(String str, int i, boolean z, boolean z2) {
        WordItem wordItem = new WordItem();
        wordItem.setDictionaryId(this.dictionaryId);
        wordItem.setDictionaryKey(this.key);
        wordItem.setListIndex(getCurrentIndex());
        wordItem.setWord(str);
        wordItem.setIndex(i);
        JNIEngine.eWordListType currentListType = getCurrentListType();
        // An item counts as custom only if its list has type CUSTOM and was created by one of this
        // object's searches.
        wordItem.setCustom(currentListType == JNIEngine.eWordListType.CUSTOM && isCustomListId(wordItem.getListIndex()));
        // This flag chooses the branch below that computes the real indexes, history data and
        // path.
        boolean isSearchList = currentListType == JNIEngine.eWordListType.REGULAR_SEARCH || wordItem.isCustom();
        wordItem.setFromSearch(isSearchList);
        if (z) {
            // Engine-side morphology is used when the engine has both base-form and inflection
            // lists for this language. Only an item with no index is resolved.
            if (hasMorphologyPair(null)) {
                if (wordItem.getIndex() < 0) {
                    Object[] objArr = getWordFormsInternal(wordItem.getWord());
                    if (objArr != null) {
                        int length = objArr.length;
                        // The forms come as flat (String, Short) pairs. The first form tagged 0
                        // that exists in the list wins. Example: [a,1,b,0,c,0] tries b, and if b
                        // is at 42 the item takes index 42 and that entry's headword.
                        for (int i3 = 0; i3 < length / 2; i3++) {
                            Object obj = objArr[i3 * 2];
                            Object obj2 = objArr[(i3 * 2) + 1];
                            if ((obj instanceof String) && (obj2 instanceof Short)) {
                                String str2 = (String) obj;
                                if (((Short) obj2).shortValue() == (short) 0) {
                                    int baseFormIndex = findWordByTextPair(str2, null, true);
                                    if (baseFormIndex >= 0) {
                                        wordItem.setIndex(baseFormIndex);
                                        wordItem.setWord(getHeadwordAt(baseFormIndex));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Otherwise the external morphology module is used. Any exception is printed and
                // the item keeps its original word and index.
                try {
                    MorphologyMatch morphologyMatch = getMorphologyMatch(wordItem.getWord());
                    wordItem.setMorphologyMatch(morphologyMatch);
                    if (wordItem.getIndex() == -1 && wordItem.getMorphologyMatch() != null && wordItem.getMorphologyMatch().wordIndex != -1) {
                        wordItem.setIndex(wordItem.getMorphologyMatch().wordIndex);
                        wordItem.setWord(getHeadwordAt(wordItem.getIndex()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        wordItem.setSecondaryText(getWordTextByList(wordItem.getIndex(), 3));
        wordItem.setLabelText(getWordTextByList(wordItem.getIndex(), 4));
        wordItem.setPhrase(getWordTextByList(wordItem.getIndex(), 2));
        wordItem.setTranslation(getWordTextByList(wordItem.getIndex(), 1));
        if (this.headwordFormatter == null) {
            wordItem.setDisplayText(getWordTextByList(wordItem.getIndex(), 9));
        } else {
            wordItem.setDisplayText(this.headwordFormatter.format(getWordTextByList(wordItem.getIndex(), 9)));
        }
        wordItem.setLanguageTag(getWordTextByList(wordItem.getIndex(), 6));
        wordItem.setExtraText(getWordTextByList(wordItem.getIndex(), 11));
        // This call also moves the engine onto the entry, as getLocalizationOfList does.
        wordItem.setLocalization(getLocalizationOfList(wordItem.getIndex()));
        wordItem.setEnabled(isEnabledAt(wordItem.getIndex()));
        wordItem.setHierarchy(isDirectory(wordItem.getIndex()));
        wordItem.setCategory(getWordTextByList(wordItem.getIndex(), 7));
        wordItem.setTranslationCount(getTranslationCountAt(wordItem.getIndex()));
        wordItem.setSourceLanguage(getDictionaryIdOfList(wordItem.getListIndex()));
        wordItem.getHeader().getProperties().targetList = wordItem.getSourceLanguage();
        wordItem.setStyleName(getWordTextByList(wordItem.getIndex(), 15));
        // variants 17..25 are stored as the item's extra variants 0..8
        for (int i3 = 17; i3 <= 25; i3++) {
            wordItem.setVariant(i3 - 17, getWordTextByList(wordItem.getIndex(), i3));
        }
        Iterator variantIds = BrandingConfig.getInstance().getSupportedTypes().iterator();
        while (variantIds.hasNext()) {
            int intValue = ((Integer) variantIds.next()).intValue();
            int cachedListPosition = getCachedListPosition(intValue);
            if (cachedListPosition >= 0) {
                wordItem.setStylizedVariant(intValue, getCurrentWordVariants(cachedListPosition));
            }
        }
        // Additional info is set only when the item's list is in the set's additional-info list.
        // It is always false without a DictionarySet.
        wordItem.setAdditionalInfo(this.settings != null ? this.settings.getAdditionalInfoList().contains(Integer.valueOf(wordItem.getListIndex())) : false);
        wordItem.setListType(currentListType);
        LinkedList pathsByGlobalIndex;
        // For search lists the engine maps the entry back to its real list and global index. The
        // path comes from that global index, and its last element, the entry's own index in its
        // folder, is removed to become the item's index. Example: path [3,7,12] gives index 12 and
        // path [3,7].
        if (isSearchList) {
            wordItem.setRealListIndex(getRealListIndex(wordItem.getIndex()));
            wordItem.setRealGlobalIndex(getRealGlobalIndexAt(wordItem.getIndex()));
            if (BrandingConfig.getInstance().storesHistoryData()) {
                wordItem.setHistoryData(getBytesAt(wordItem.getIndex()));
            }
            pathsByGlobalIndex = getPathsByGlobalIndex(wordItem.getRealListIndex(), wordItem.getRealGlobalIndex());
            if (pathsByGlobalIndex == null || pathsByGlobalIndex.isEmpty()) {
                // With no path from the global index, the current selection's path is used
                // instead.
                pathsByGlobalIndex = getCurrentPathList();
            } else {
                wordItem.setIndex(((Integer) pathsByGlobalIndex.removeLast()).intValue());
            }
        } else {
            // Outside search lists the real global index is taken from getSearchResultCount,
            // history bytes are read at that index, and the path is the current selection's path.
            wordItem.setRealGlobalIndex(getSearchResultCount());
            wordItem.setRealListIndex(getCurrentIndex());
            wordItem.setHistoryData(getBytesAt(wordItem.getRealGlobalIndex()));
            pathsByGlobalIndex = getCurrentPathList();
        }
        wordItem.setPath(pathsByGlobalIndex);
        // Path text, with folders joined by " / ", is built only for nested items and is null
        // otherwise.
        wordItem.setPathText(wordItem.isNested() ? getPathByGlobalIndex(wordItem.getRealGlobalIndex(), " / ") : null);
        LanguagePair languagePair = null;
        int p = wordItem.getRealListIndex();
        // For mixed-language lists the entry's own language tag (variant 6) picks the source. The
        // target is the other side of the list's language pair. Example: list pair (A,B) with an
        // entry tagged B gives (B,A).
        if (isMixedListAt(p)) {
            String wordTextAt = getWordTextAt(p, wordItem.getRealGlobalIndex());
            String mixedLanguageList = getMixedLanguageList(p);
            if (wordTextAt == null || mixedLanguageList == null) {
                languagePair = null;
            } else {
                LanguagePair languagePair2 = new LanguagePair(getMixedLanguageList(p));
                LanguageInfo sourceLanguage = LanguageInfo.fromIsoCode(wordTextAt);
                LanguageInfo targetLanguage = languagePair2.getSource() == sourceLanguage ? languagePair2.getTarget() : languagePair2.getSource();
                languagePair = new LanguagePair(sourceLanguage, targetLanguage);
            }
        }
        // Otherwise, or when the tag or the mixed-language string is missing, the pair is the real
        // list's source and target languages.
        if (languagePair == null) {
            languagePair = new LanguagePair(getDictionaryIdOfList(p), getListSecondaryIndex(p));
        }
        wordItem.setLanguagePair(languagePair);
        SoundManager sounds = LaunchApplication.getInstance().getSession().getSoundManager();
        // The sound index is -1 when the session has no sound manager.
        wordItem.setSoundId(sounds == null ? -1 : sounds.findSoundIndex(languagePair, wordItem.getWord()));
        if (z2) {
            syncDictionaryState(wordItem);
        }
        // The special-script check uses the current list's source language, not the item's real
        // list.
        if (JNIEngine.SPECIAL_SCRIPT_LANGUAGES.contains(LanguageInfo.fromCode(AppUtils.reverseBytes(getWordListInfoAt(getCurrentIndex()).getLanguageFrom())))) {
            wordItem.markSpecialScript();
        }
        // Interactive links are collected only for a non-empty phrase. Each INTERACTIVE_INFO list
        // is searched, and a hit counts only when that entry's phrase equals the item's phrase
        // exactly. The selection is restored afterwards.
        if (BrandingConfig.getInstance().showsInteractiveInfo() && this.settings != null && !TextUtils.isEmpty(wordItem.getPhrase())) {
            List arrayList2 = new ArrayList();
            String phrase = wordItem.getPhrase();
            DictionaryState state = DictionaryState.save(this);
            for (Object listId : this.settings.getList(JNIEngine.eWordListType.INTERACTIVE_INFO)) {
                int interactiveListIndex = ((Integer) listId).intValue();
                selectListIndex(interactiveListIndex);
                int phraseIndex = findPhraseIndex(phrase);
                if (phraseIndex >= 0 && getWordTextByList(phraseIndex, 2).equals(phrase)) {
                    arrayList2.add(new InteractiveInfoLink(interactiveListIndex, phraseIndex));
                }
            }
            wordItem.setInteractiveLinks(arrayList2);
            state.restore();
        }
        return wordItem;
    }
	
	private String getPathByGlobalIndex(int realGlobalIndex, String separator) {
        String pathByGlobalIndex;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            pathByGlobalIndex = evriVoEngine.nativeEngine.getPathByGlobalIndex(evriVoEngine.nativeEngine.getId(), realGlobalIndex, separator, -1);
        }
        return pathByGlobalIndex;
    }
	
	/**
	 * Reads variant 6 of an entry in any list by global index. The column position comes from the
	 * cache of the currently selected list and is applied to listIndex.
	 */
	private String getWordTextAt(int listIndex, int wordIndex) {
        String trimToNull;
        synchronized (this.engine) {
            int i = getCachedListPosition(6);
            if (i == -1) {
                trimToNull = null;
            } else {
                JNIEngine evriVoEngine = this.engine;
                trimToNull = trimToNull(evriVoEngine.nativeEngine.getWordByIndexByListIndex(evriVoEngine.nativeEngine.getId(), listIndex, wordIndex, i));	
            }
        }
        return trimToNull;
    }
	
	/**
	 * Only trims: a blank string becomes "" and stays non-null, and only null input gives null.
	 */
	private static String trimToNull(String string) {
        return string != null ? string.trim() : string;
    }
	
	private int getWordIndexExact(String str) {
        int index;
        synchronized (this.engine) {
            index = this.engine.findExactWord(str);
        }
        return index;
    }
	
	/**
	 * Returns the morphology info of the active holder's module, or null when no holder matches
	 * the current list's language.
	 */
	public final MorphInfo getCurrentBrandConfig() {
        MorphologyHolder activeParentHolder = getActiveParentHolder();
        return activeParentHolder != null ? activeParentHolder.getModule().getInfo() : null;
    }
	
	public final boolean isSeparatorAt(int i) {
        boolean isSeparator;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            isSeparator = evriVoEngine.nativeEngine.isSeparator(evriVoEngine.nativeEngine.getId(), i);
        }
        return isSeparator;
    }
	
	/**
	 * Chooses the morphology holder whose module language, byte-swapped, equals the current list's
	 * source language. The linked holder is tried second. Each holder must report isReady, and the
	 * result is null when neither matches.
	 */
	public final MorphologyHolder getActiveParentHolder() {
        if (this.parentSource == null || !this.parentSource.isReady()) return null;
        if (CoreUtils.swapByteOrder(this.parentSource.getModule().getInfo().getLanguageCode()) == getCurrentLocalizationCode()) return this.parentSource;

        if (this.parentSource.getLinked() != null && this.parentSource.getLinked().isReady() && CoreUtils.swapByteOrder(this.parentSource.getLinked().getModule().getInfo().getLanguageCode()) == getCurrentLocalizationCode()) return this.parentSource.getLinked();
        return null;
    }
	
	public final boolean isMixedListAt(int listIndex) {
        boolean isMixedList;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            isMixedList = evriVoEngine.nativeEngine.isMixedList(evriVoEngine.nativeEngine.getId(), listIndex);
        }
        return isMixedList;
    }
	
	public final int prepareWildCardSearch(int i, String str) {
        int prepareQueryAndDoWildCardSearch;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            prepareQueryAndDoWildCardSearch = evriVoEngine.nativeEngine.prepareQueryAndDoWildCardSearch(evriVoEngine.nativeEngine.getId(), i, str, 200, true, null);
        }
        return prepareQueryAndDoWildCardSearch;
    }
	
	public final int sortSearchResults(int i, String str, Object[] objArr, int i2) {
        int sortSearchListRelevant;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            sortSearchListRelevant = evriVoEngine.nativeEngine.sortSearchListRelevant(evriVoEngine.nativeEngine.getId(), i, str, objArr, i2);
        }
        return sortSearchListRelevant;
    }
	
	/**
	 * Finds a list whose alphabet is another member of a group that contains alphabetType.
	 * Example: group [X,Y,Z], asking for X, with no Y list and list 4 in Z, gives 4. A list with
	 * alphabetType itself is never returned, and the result is -1 when nothing matches.
	 */
	public final int getAlphabetListIndex(AlphabetType alphabetType) {
        for (List list : JNIEngine.ALPHABET_GROUPS) {
            if (list.contains(alphabetType)) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != alphabetType && indexOfAlphabet((AlphabetType) list.get(i)) != -1) {
                        return indexOfAlphabet((AlphabetType) list.get(i));
                    }
                }
            }
        }
        return -1;
    }
	
	public final int findWordByText(String str) {
        int i;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            i = evriVoEngine.nativeEngine.getWordByText(evriVoEngine.nativeEngine.getId(), str);
        }
        return i;
    }
	
	public final int findWordExtended(String str, int i) {
        int wordByTextExtended;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            wordByTextExtended = evriVoEngine.nativeEngine.getWordByTextExtended(evriVoEngine.nativeEngine.getId(), str, false, i);
        }
        return wordByTextExtended;
    }
	
	/**
	 * A result inside [0, listCount) is treated as a newly created list index and recorded as
	 * custom. Other values, such as negative ones, are returned unchanged and not recorded.
	 */
	public final int searchAuxiliaryList(String str, int i, int i2) {
        int searchByAuxiliarySearchList;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            searchByAuxiliarySearchList = evriVoEngine.nativeEngine.searchByAuxiliarySearchList(evriVoEngine.nativeEngine.getId(), str, i, i2, 0);
            if (searchByAuxiliarySearchList >= 0 && searchByAuxiliarySearchList < this.engine.getListCount()) {
                this.customListIds.add(Integer.valueOf(searchByAuxiliarySearchList));
            }
        }
        return searchByAuxiliarySearchList;
    }
	
	/** Whether the query names the word itself, so the word's highlights apply to it. */
	public final boolean matchesHighlights(String query, String word, List highlights) {
        return query != null && word != null && compareWithCollation(query, word) == 0;
	}

	/** An entry of the current list that is no word of its own but a folder of others. */
	public final boolean isAmendment(int index) {
        synchronized (this.engine) {
            return this.engine.isFolder(index);
        }
	}

	/** The sublists of a portion, as flat (name, type) pairs; null when it has none. */
	public final Object[] getSubLists(String portion) {
        synchronized (this.engine) {
            return this.engine.getSubLists(portion);
        }
	}

	/**
	 * Matches variant 0 against str and variant 1 against str2, with the sort flag set.
	 */
	public final int findWordByTexts(String str, String str2) {
        int index;
        synchronized (this.engine) {
            index = this.engine.findByFields(new int[]{0, 1}, new String[]{str, str2}, true);
        }
        return index;
    }
	
	/**
	 * Fields 0, 3 and 11 are the variants buildWordItem stores as the headword, secondary text and
	 * extra text.
	 */
	public final int findWordByTextsAndFields(String word, String translation1, String translation2, boolean sortFields) {
        int index;
        synchronized (this.engine) {
            index = engine.findByFields(new int[]{0, 3, 11}, new String[]{word, translation1, translation2}, sortFields);
        }
        return index;
    }
	
	/**
	 * Same lookup with no extra-text constraint (null for field 11).
	 */
	public final int findWordByTextPair(String str, String str2, boolean z) {
        return findWordByTextsAndFields(str, str2, null, z);
    }
	
	/**
	 * Starts at the branding lookup's index and steps in one direction while headwords collate
	 * equal to article. goUp true steps +1. Example: start 8, entries 9 and 10 equal and 11 not,
	 * gives 10.
	 */
	public final int findFirstMatchingIndex(String article, boolean goUp) {
        int findBrandIndex;
        synchronized (this.engine) {
            findBrandIndex = BrandingConfig.getInstance().findWordIndex(this, article);
            int i = goUp ? 1 : -1;
            int searchResultSize = getSearchResultSize();
            for (int i2 = findBrandIndex + i; i2 >= 0 && i2 < searchResultSize; i2 += i) {
                if (compareWithCollation(getHeadwordAt(i2), article) != 0) {
                    break;
                }
                findBrandIndex = i2;
            }
        }
        return findBrandIndex;
    }
	
	public final int checkHistoryElement(byte[] bytes) {
        int checkHistoryElementRaw;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            checkHistoryElementRaw = evriVoEngine.nativeEngine.checkHistoryElementRaw(evriVoEngine.nativeEngine.getId(), bytes);
        }
        return checkHistoryElementRaw;
    }
	
	public final int findByFieldValues(int[] iArr, String[] strArr, boolean z) {
        int index;
        synchronized (this.engine) {
            index = this.engine.findByFields(iArr, strArr, z);
        }
        return index;
    }
	
	/**
	 * Decodes the word's picture and scales it to fit size i, or to its natural size times density
	 * when i ≤ 0. It returns null when there is no picture, the data is missing, or the sizes are
	 * not usable. The first decode only reads outWidth and outHeight from options.
	 */
	public final Bitmap getWordPictureScaled(WordItem wordItem, int i) {
        Bitmap bitmap;
        if (wordItem.getPictureIndex() == -1) {
            return null;
        }
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            Context context2 = this.context;
            int pictureIndex = wordItem.getPictureIndex();
            byte[] wordPicture = evriVoEngine.nativeEngine.getWordPicture(evriVoEngine.nativeEngine.getId(), pictureIndex, 0);
            if (wordPicture == null) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            BitmapFactory.decodeByteArray(wordPicture, 0, wordPicture.length, options);
            int i3 = options.outWidth;
            int i4 = options.outHeight;
            if (i3 <= 0 || i4 <= 0) {
                return null;
            }
            int targetWidth;
            int targetHeight = i;
            if (i > 0) {
                // The longer side becomes i and the other keeps the ratio, using long arithmetic
                // against overflow. Example: 400×200 with i 100 gives 100×50, and 200×400 gives
                // 50×100.
                if (i3 > i4) {
                    targetHeight = (int) (((long) i4) * i / i3);
                    targetWidth = i;
                } else {
                    targetWidth = (int) (((long) i3) * i / i4);
                }
            } else {
                float f = context2.getResources().getDisplayMetrics().density;
                targetWidth = Math.round(i3 * f);
                targetHeight = Math.round(f * i4);
            }
            if (targetWidth <= 0 || targetHeight <= 0) {
                return null;
            }
            int i5 = 1;
            // The power-of-two sample size grows while half the source divided by it still exceeds
            // the target on both axes. Example: 1600×800 to 100×50 goes 1, 2, 4, 8 and stops at 8,
            // which decodes 200×100 before the final scale.
            while ((i3 / 2) / i5 > targetWidth && (i4 / 2) / i5 > targetHeight) {
                i5 *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = i5;
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(wordPicture, 0, wordPicture.length, options);
            if (decodeByteArray == null) {
                return null;
            }
            bitmap = Bitmap.createScaledBitmap(decodeByteArray, targetWidth, targetHeight, true);
            // createScaledBitmap can return its input when no scaling is needed. The intermediate
            // bitmap is recycled only when it is a different object.
            if (decodeByteArray != bitmap) {
                decodeByteArray.recycle();
            }
        }
        return bitmap;
    }
	
	/**
	 * Builds the item at a global index of a list. The path's last element is the entry's index
	 * and the rest is its folder path. When z is set, the article index is resolved too; that call
	 * moves the selection, and the restore that follows undoes it.
	 */
	public final WordItem getWordItemByGlobalIndex(int listIndex, int globalIndex, boolean z) {
        WordItem wordItemByTextFull;
        synchronized (this.engine) {
            DictionaryState state = DictionaryState.save(this);
            LinkedList pathsByGlobalIndex = getPathsByGlobalIndex(listIndex, globalIndex);
            if (!pathsByGlobalIndex.isEmpty()) {
                wordItemByTextFull = getWordItemFromPath(listIndex, pathsByGlobalIndex, ((Integer) pathsByGlobalIndex.removeLast()).intValue());
                if (z) {
                    resolveWordItemIndex(wordItemByTextFull);
                }
                state.restore();
            } else {
                throw new IllegalArgumentException("Cant get path by globalIndex:" + globalIndex);
            }
        }
        return wordItemByTextFull;
    }
	
	/**
	 * Selects list i, enters the folder path, and builds entry i2 in that folder.
	 * getWordItemByText also resolves the article index. The caller's selection is restored
	 * afterwards.
	 */
	public final WordItem getWordItemFromPath(int i, List list, int i2) {
        WordItem wordItemByText;
        synchronized (this.engine) {
            DictionaryState state = DictionaryState.save(this);
            selectListIndex(i);
            clearCurrentPath();
            areListIdsValid(list);
            wordItemByText = getWordItemByText(null, i2, false);
            state.restore();
        }
        return wordItemByText;
    }

	/**
	 * Selects the key's list and its top level and leaves them selected. The global article id is
	 * turned into an entry id with getIdByLinkIndex, and hierarchy, morphology, path, article and
	 * view state are reset so the card shows a plain word.
	 */
	public final WordItem getWordItemForFlashcard(ArticleKey key) {
        synchronized (this.engine) {
            selectListIndex(key.listId);
        	clearCurrentPath();
            WordItem wordItemByText = getWordItemByTextFull(key.headword, getIdByLinkIndex(key.listId, key.globalArticleId), false, false);
            wordItemByText.setHierarchy(false);
            wordItemByText.clearMorphology();
            wordItemByText.clearPath();
            wordItemByText.setArticleIndex(-1);
            wordItemByText.clearHighlights();
            wordItemByText.clearAnchors();
            wordItemByText.getViewState().setExpanded(false);
            return wordItemByText;
        }
    }
	
	public final WordItem getWordItemFromHistory(HistoryItem historyItem) {
        WordItem buildWordItem;
        synchronized (this.engine) {
            // buildWordItem reads the current selection for list type and language, so the caller
            // selects the history item's list before this call. No morphology is resolved, and the
            // article index is synced.
            buildWordItem = buildWordItem(historyItem.getWord(), getIdByLinkIndex(historyItem.getList(), historyItem.getId().intValue()), false, true);
            buildWordItem.setTimestamp(historyItem.getTimestamp());
        }
        return buildWordItem;
    }
	
	/**
	 * Always resolves the article index (isFromSource true).
	 */
	public final WordItem getWordItemByText(String str, int i, boolean z) {
        return getWordItemByTextFull(str, i, z, true);
    }

	/**
	 * Resolves an entry from text, an id, or both, then builds it. Text with id -1 is searched
	 * with findWordIndexForSearch. The word and phrase are then always reread from the engine, and
	 * null is returned when both are missing.
	 */
	public final WordItem getWordItemByTextFull(String text, int id, boolean fullResolve, boolean isFromSource) {
        WordItem wi;
        synchronized (engine) {
		    wi = new WordItem();
            wi.setIndex(id);
            if (text != null) {
            	wi.setWord(text);
            	if (-1 == id) {
                    wi.setIndex(findWordIndexForSearch(text));
                }
            }
            if (wi.getIndex() != -1) {
                // A hit at index 0 whose word collates equal to the empty string and equals text
                // ignoring case is treated as not found (-1).
                if (wi.getIndex() == 0 && wi.getWord() != null && engine.compare(wi.getWord(), "") == 0 && wi.getWord().equalsIgnoreCase(text)) {
                    wi.setIndex(-1);
                }
                wi.setWord(getHeadwordAt(wi.getIndex()));
                wi.setPhrase(getWordTextByList(wi.getIndex(), 2));
            }
            if (wi.getWord() == null && wi.getPhrase() == null) return null;
            return buildWordItem(wi.getWord(), wi.getIndex(), fullResolve, isFromSource);            
        }
    }

	/**
	 * Handlers are keyed by the lowercase form of the key's a field. A missing handler gives null.
	 */
	public final WordHelper getMetadataByKey(TMetadataExtKey tMetadataExtKey) {
        DictionarySet dictionarySet = settings;
        return (WordHelper) dictionarySet.getMetadataHandlers().get(tMetadataExtKey.a.toLowerCase());
    }

	public final DictionarySet getDictionarySettings() {
        return settings;
    }

	/**
	 * Both language codes are byte-swapped, like the ids elsewhere, before being wrapped in a
	 * LanguagePair.
	 */
	public final LanguagePair getListIndexPair(int listIndex) {
        LanguagePair languagePair;
        synchronized (this.engine) {
            languagePair = new LanguagePair(CoreUtils.swapByteOrder(this.engine.getListInfo(listIndex).getLanguageFrom()), CoreUtils.swapByteOrder(this.engine.getListInfo(listIndex).getLanguageTo()));
        }
        return languagePair;
    }

	/**
	 * dictionaryRegistry is guarded by this object's own monitor, not the engine's.
	 * setDictionaryRegistry, getTranslationProviderAt and getCurrentTranslationProvider use the
	 * same monitor.
	 */
	public final synchronized TranslationProvider getTranslationProvider(LanguageInfo languageInfo) {
        return this.dictionaryRegistry == null ? null : this.dictionaryRegistry.forLanguage(languageInfo.id);
    }
	
	/**
	 * i is an entry index in the current list and folder, and i2 a variant type. The result is
	 * null when the list has no column for that variant type.
	 */
	public final String getWordTextByList(int i, int i2) {
        String text;
        synchronized (this.engine) {
            int cachedListPosition = getCachedListPosition(i2);
            if (cachedListPosition == -1) {
                text = null;
            } else {
                text = trimToNull(engine.getWordText(i, cachedListPosition));
            }
        }
        return text;
    }
	
	/**
	 * Uses the engine's brand number directly as an index into the brand_names string array.
	 * Unlike most methods here, it reads the engine without its lock.
	 */
	public final String getBrandName(Context context) {
        String[] stringArray = context.getResources().getStringArray(R.array.brand_names);
        JNIEngine evriVoEngine = this.engine;
        return stringArray[evriVoEngine.nativeEngine.getBrand(evriVoEngine.nativeEngine.getId())];
    }
	
	public final String prepareFullTextQuery(String str, int i, boolean z, HashSet hashSet) {
        String prepareQueryForFullTextSearch;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            Native nativeMorphology = z ? getNativeMorphology() : null;
            prepareQueryForFullTextSearch = evriVoEngine.nativeEngine.prepareQueryForFullTextSearch(evriVoEngine.nativeEngine.getId(), str, i, nativeMorphology, hashSet);
        }
        return prepareQueryForFullTextSearch;
    }
	
	/**
	 * Walks a folder path from the top level of the list: each index is built as an item in the
	 * current level, added, and then entered. It stops at the first entry that is not a folder,
	 * without adding it. For a path from getPathsByGlobalIndex, whose last element is the entry
	 * itself, only the entry's ancestor folders are returned.
	 */
	public final ArrayList fillWordItems(int listIndex, List list) {
        synchronized (this.engine) {
        ArrayList arrayList;
        DictionaryState state = DictionaryState.save(this);
        if (list.isEmpty()) {
            arrayList = new ArrayList();
        } else {
            arrayList = new ArrayList(list.size());
            selectListIndex(listIndex);
            clearCurrentPath();
            for (int i = 0; i < list.size(); i++) {
                Integer num = (Integer) list.get(i);
                DictionaryState stateBeforeFill = DictionaryState.save(this);
                WordItem wordItemByText = getWordItemByText(null, num.intValue(), false);
                if (wordItemByText == null) {
                    // A null item means the index does not exist at this level. The saved state is
                    // put into the message for diagnosis.
                    throw new IllegalStateException("Cant fill item. localId: " + num + ". Dict state before fill: " + stateBeforeFill);
                } else if (!wordItemByText.isHierarchy()) {
                    break;
                } else {
                    arrayList.add(wordItemByText);
                    selectPathIndex(num.intValue());
                }
            }
            state.restore();
        }
        return arrayList;
        }
    }
	
	/**
	 * A non-empty given set is simply copied. Otherwise each token of the query is added together
	 * with its word forms, taken from the even positions of the flat (form, tag) array.
	 * Engine-side morphology is preferred over the external module, and without either the result
	 * is empty.
	 */
	public final HashSet collectRelatedWords(String query, HashSet hashSet) {
        HashSet hashSet2 = new HashSet();
        LinkedList linkedList;
        String str;
        int i;
        if (hashSet != null && !hashSet.isEmpty()) {
            hashSet2.addAll(hashSet);
        } else if (hasMorphologyPair(null) || getActiveParentHolder() != null) {
            linkedList = tokenize(query);
            if (!linkedList.isEmpty()) {
                Iterator it = linkedList.iterator();
                while (it.hasNext()) {
                    str = (String) it.next();
                    if (!TextUtils.isEmpty(str)) {
                        hashSet2.add(str);
                        Object[] wordFormsInternal;
                        if (hasMorphologyPair(null)) {
                            wordFormsInternal = getWordFormsInternal(str);
                        } else {
                            wordFormsInternal = getWordFormsExternal(str, getActiveParentHolder().getModule().getNative());
                        }
                        if (wordFormsInternal != null) {
                            int length = wordFormsInternal.length;
                            for (i = 0; i < length >> 1; i++) {
                                Object obj = wordFormsInternal[i << 1];
                                if ((obj instanceof String) && ((String) obj).length() > 0) {
                                    hashSet2.add((String) obj);
                                }
                            }
                        }
                    }
                }
            }
        }
        return hashSet2;
    }
	
	/**
	 * Reorients each translation pair so its front comes from a flashcard front list and its back
	 * from a back list. Pairs already in place are skipped. A side is swapped only when the other
	 * list is allowed and its entry's headword collates equal to the current word. If any pair
	 * cannot be placed, all of them are dropped and rebuilt from scratch.
	 */
	public final List filterCardPairs(List translations, WordItem currentWord) {
        String headword = currentWord.getWord();
        boolean valid = true;
        if (settings.hasFlashCards()) {
            DictionaryState cardState = DictionaryState.save(this);
            for (Object item : translations) {
                TranslationPair translationPair = (TranslationPair) item;
                if (settings.getFlashCardFrontList().contains(Integer.valueOf(translationPair.frontList)) && settings.getFlashCardBackLists().contains(Integer.valueOf(translationPair.backList))) {
                    continue;
                }
                int frontList;
                int frontIndex;
                if (settings.getFlashCardFrontList().contains(Integer.valueOf(translationPair.frontList))) {
                    frontList = translationPair.frontList;
                    frontIndex = translationPair.frontIndex;
                } else if (settings.getFlashCardFrontList().contains(Integer.valueOf(translationPair.backList)) && compareWithCollation(selectListIndex(translationPair.backList).getHeadwordAt(translationPair.backIndex), headword) == 0) {
                    frontList = translationPair.backList;
                    frontIndex = translationPair.backIndex;
                } else {
                    frontIndex = -1;
                    frontList = -1;
                }
                int backList;
                int backIndex;
                if (settings.getFlashCardBackLists().contains(Integer.valueOf(translationPair.backList))) {
                    backList = translationPair.backList;
                    backIndex = translationPair.backIndex;
                } else if (settings.getFlashCardBackLists().contains(Integer.valueOf(translationPair.frontList)) && compareWithCollation(selectListIndex(translationPair.frontList).getHeadwordAt(translationPair.frontIndex), headword) == 0) {
                    backList = translationPair.frontList;
                    backIndex = translationPair.frontIndex;
                } else {
                    backIndex = -1;
                    backList = -1;
                }
                if (frontList != -1 && backList != -1 && frontIndex != -1 && backIndex != -1) {
                    translationPair.frontList = frontList;
                    translationPair.frontIndex = frontIndex;
                    translationPair.backList = backList;
                    translationPair.backIndex = backIndex;
                } else {
                    valid = false;
                    break;
                }
            }
            cardState.restore();
        }
        if (!valid) {
            translations.clear();
        }
        // Rebuilds the pairs by collecting matching entries in every front list and every back
        // list whose language pair equals the word's. The nth front hit is paired with the nth
        // back hit.
        if (translations.isEmpty()) {
        	try {
                List collectMatchingCards;
                if (!settings.hasFlashCards()) {
                	collectMatchingCards = new ArrayList();
                } else {
                    int currentIndex = getCurrentIndex();
                    LanguagePair pair = currentWord.getLanguagePair();
                    List arrayList = new ArrayList();
                    for (Object frontListId : settings.getFlashCardFrontList()) {
                        int intValue = ((Integer) frontListId).intValue();
                        selectListIndex(intValue);
                        if (pair.equals(getCurrentTranslationPair())) arrayList.addAll(collectMatchingCards(intValue, currentWord));
                    }
                    List arrayList2 = new ArrayList();
                    for (Object backListId : settings.getFlashCardBackLists()) {
                        int intValue2 = ((Integer) backListId).intValue();
                        selectListIndex(intValue2);
                        if (pair.equals(getCurrentTranslationPair())) arrayList2.addAll(collectMatchingCards(intValue2, currentWord));
                    }
                    selectListIndex(currentIndex);
                    // Unequal counts throw; the catch below prints the exception and leaves the
                    // list empty. Only the list index is reselected here, not the folder path.
                    if (arrayList2.size() != arrayList.size()) throw new IllegalStateException("We should have the same number of back and front cards");
                    List arrayList3 = new ArrayList();
                    for (int i2 = 0; i2 < arrayList.size(); i2++) {
                        Pair pair2 = (Pair) arrayList.get(i2);
                        Pair pair3 = (Pair) arrayList2.get(i2);
                        arrayList3.add(new TranslationPair(((Integer) pair2.first).intValue(), ((Integer) pair2.second).intValue(), ((Integer) pair3.first).intValue(), ((Integer) pair3.second).intValue()));
                    }
                    collectMatchingCards = arrayList3;
                }
                translations.addAll(collectMatchingCards);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        // The result is sorted in place with FlashcardComparator and returned as the same list
        // object the caller passed.
        Collections.sort(translations, new FlashcardComparator(this));
        return translations;
    }
	
	/**
	 * resolveWordItemIndex leaves the engine on another list and level. This method saves the
	 * current list index and path, resolves the article, then reselects the list, goes back to its
	 * top level and re-enters the saved path.
	 */
	public final void syncDictionaryState(WordItem wordItem) {
        synchronized (this.engine) {
            int currentIndex = getCurrentIndex();
            LinkedList currentPathList = getCurrentPathList();
            selectListIndex(wordItem.getRealListIndex());
            resolveWordItemIndex(wordItem);
            selectListIndex(currentIndex);
            selectPathIndex(-1);
            enterPath(currentPathList);
        }
    }
	
	public final void addListener(DictionaryListener listener) {
        this.listeners.add(listener);
    }
	
	/**
	 * All requests go to one SearchTask per dictionary, created on first use.
	 */
	public final void addTrackingHandler(SearchRequest listener) {
        SearchTask searchTask;
        if (this.trackingHandler == null) {
            searchTask = new SearchTask(this);
            this.trackingHandler = searchTask;
        } else {
            searchTask = this.trackingHandler;
        }
        searchTask.submit(listener);
    }

	public final synchronized void setDictionaryRegistry(DictionaryRegistry dictionaryRegistry2) {
        this.dictionaryRegistry = dictionaryRegistry2;
    }
	
	public final void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }
	
	public final void setSpeexBuffer(byte[] bytes, int i) {
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            evriVoEngine.nativeEngine.setSpeexBuffer(bytes, i);
        }
    }
	
	/**
	 * True when the engine has both a MORPHOLOGY_BASE_FORM and a MORPHOLOGY_INFLECTION_FORM list
	 * with the same source language as the given list, or the current list when null. The raw
	 * language codes are compared without byte-swapping on either side.
	 */
	public final boolean hasMorphologyPair(Integer listId) {
        synchronized (this.engine) {
            Integer listIndex = listId == null ? Integer.valueOf(this.engine.getCurrentListIndex()) : listId;
            int language = this.engine.getListInfo(listIndex.intValue()).getLanguageFrom();
            int listCount = this.engine.getListCount();
            boolean hasInflectionForms = false;
            boolean hasBaseForms = false;
            for (int i = 0; i < listCount; i++) {
                WordListInfo wordListInfo = this.engine.getListInfo(i);
                JNIEngine.eWordListType type = wordListInfo.getType();
                if (wordListInfo.getLanguageFrom() == language) {
                    if (type == JNIEngine.eWordListType.MORPHOLOGY_BASE_FORM) {
                        hasBaseForms = true;
                    } else if (type == JNIEngine.eWordListType.MORPHOLOGY_INFLECTION_FORM) {
                        hasInflectionForms = true;
                    }
                }
                if (hasBaseForms && hasInflectionForms) {
                    return true;
                }
            }
            return false;
        }
    }
	
	/**
	 * True when the words collate equal. For a single-token str, it is also true when any form in
	 * set collates equal to str2. For a multi-token str, str2 needs the same token count and every
	 * distinct token matching some form. Example: "a b" against "c d" with set {c, d} gives 2 ==
	 * 2, so true; "c c" gives 1, so false.
	 */
	public final boolean isSameWordFormInSet(String str, String str2, Set set) {
        if (compareWithCollation(str, str2) == 0) {
            return true;
        }
        LinkedList tokens = tokenize(str);
        if (tokens.size() == 1) {
            for (Object form : set) {
                if (compareWithCollation((String) form, str2) == 0) {
                    return true;
                }
            }
        }
        LinkedList tokens2 = tokenize(str2);
        if (tokens.size() > 1 && tokens2.size() == tokens.size()) {
            Set hashSet = new HashSet(tokens2.size());
            Iterator it = tokens2.iterator();
            while (it.hasNext()) {
                String token = (String) it.next();
                for (Object form : set) {
                    if (compareWithCollation((String) form, token) == 0) {
                        hashSet.add(token);
                    }
                }
            }
            if (hashSet.size() == tokens.size()) {
                return true;
            }
        }
        return false;
    }
	
	/**
	 * Enters each id as a step into a folder, relative to the current level. It returns false at
	 * the first step the engine refuses, with the steps before it still entered. A null list
	 * enters nothing and returns true.
	 */
	public final boolean areListIdsValid(List ids) {
        synchronized (this.engine) {
            if (ids != null) {
                Iterator it = ids.iterator();
                while (it.hasNext()) {
                    if (this.engine.selectPath(((Integer) it.next()).intValue()) != 0) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
	
	/**
	 * Returns the target language code of the list, byte-swapped like getDictionaryIdOfList.
	 */
	public final int getListSecondaryIndex(int listIndex) {
        int swapByteOrder;
        synchronized (this.engine) {
            swapByteOrder = CoreUtils.swapByteOrder(this.engine.getListInfo(listIndex).getLanguageTo());
        }
        return swapByteOrder;
    }

	public final int findPhraseIndex(String str) {
        int index;
        synchronized (this.engine) {
            index = this.engine.findWord(str);
        }
        return index;
    }
	
	public final int searchHeadwordAdvanced(String str, int i) {
        int advancedHeadwordSearch;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            Native nativeMorphology = getNativeMorphology();
            advancedHeadwordSearch = evriVoEngine.nativeEngine.advancedHeadwordSearch(evriVoEngine.nativeEngine.getId(), str, i, nativeMorphology);
            if (advancedHeadwordSearch >= 0 && advancedHeadwordSearch < this.engine.getListCount()) {
                this.customListIds.add(Integer.valueOf(advancedHeadwordSearch));
            }
        }
        return advancedHeadwordSearch;
    }
	
	/**
	 * Starts at the exact match of str, or else at the entry found for str2, and returns -1 when
	 * both fail. It scans forward while each headword collates equal to str and returns the first
	 * one that collates equal to str2, or -1.
	 */
	public final int findWordPair(String str, String str2) {
        synchronized (this.engine) {
            int wordIndexExact = getWordIndexExact(str);
            if (wordIndexExact < 0) {
                wordIndexExact = findWordByTextPair(str2, null, false);
                if (wordIndexExact == -1) {
                    return -1;
                }
            }
            int i = -1;
            int searchResultSize = getSearchResultSize();
            String wordTextByList;
            do {
                String headwordAt = getHeadwordAt(wordIndexExact);
                wordTextByList = getWordTextByList(wordIndexExact, 0);
                if (compareWithCollation(headwordAt, str2) == 0) {
                    i = wordIndexExact;
                    break;
                }
            } while (++wordIndexExact < searchResultSize && compareWithCollation(wordTextByList, str) == 0);
            return i;
        }
    }
	
	/**
	 * Unlike areListIdsValid, each step is selected without checking the engine's result. The
	 * steps are relative to the current level.
	 */
	public final Dictionary enterPath(List listIds) {
        synchronized (this.engine) {
            if (listIds != null) {
                Iterator it = listIds.iterator();
                while (it.hasNext()) {
                    selectPathIndex(((Integer) it.next()).intValue());
                }
            }
        }
        return this;
    }
	
	/**
	 * Finds the article index for wordItem and stores it, -1 when none. Sources are tried in this
	 * order: the engine's real indexes and its localization; for plain search results, the index
	 * list configured for the word's language pair; the current list's translation provider;
	 * finally that index list again. Locks the engine. The engine
	 * selection is left changed.
	 */
	public final void resolveWordItemIndex(WordItem wordItem) {
        List additionalInfoList = null;
        synchronized (this.engine) {
            int i;
            DictionaryState state = DictionaryState.save(this);
            // The resolver may move the selection, so it is restored straight away, before the
            // list is chosen below.
            IndexPair realIndexes = IndexResolver.resolve(this, wordItem);
            state.restore();
            int p = realIndexes != null ? realIndexes.listIndex : wordItem.getRealListIndex();
            if (realIndexes != null) {
                i = realIndexes.globalIndex;
            } else {
                i = wordItem.getRealGlobalIndex();
            }
            selectListIndex(p);
            clearCurrentPath();
            // getParentWordText enters the entry's parent folders. The localization is read only
            // when the entry has a parent headword, and is -1 otherwise.
            int indexCount = TextUtils.isEmpty(getParentWordText(i)) ? -1 : getCurrentLocalization();
            Integer num = null;
            // The configured index list is tried here only when there are no real indexes and no
            // localization, the word came from a regular search, and its real list is not one of
            // the dictionary lists.
            if (!(realIndexes != null || indexCount >= 0 || wordItem.getListType() != JNIEngine.eWordListType.REGULAR_SEARCH || this.settings.getDictionaryList().contains(Integer.valueOf(wordItem.getRealListIndex())))) {
                num = this.settings.getIndexForWord(wordItem.getLanguagePair());
                if (!(num == null || !this.settings.getDictionaryList().contains(num))) {
                    int currentIndex = getCurrentIndex();
                    selectListIndex(num.intValue());
                    // The lookup's result is not used; the call moves the engine so that
                    // getCurrentLocalization reads the value for the located word.
                    findPhraseIndex(wordItem.getWord());
                    indexCount = getCurrentLocalization();
                    selectListIndex(currentIndex);
                }
            }
            if (indexCount == -1) {
                indexCount = locateWordInSection(wordItem, wordItem.getWord());
            }
            if (this.settings != null) {
                additionalInfoList = this.settings.getAdditionalInfoList();
            }
            // The last attempt runs only when the real list is not an additional-info list. It
            // reuses the index list found above, or looks it up now, and leaves that list
            // selected.
            if (indexCount == -1 && additionalInfoList != null && !additionalInfoList.contains(Integer.valueOf(wordItem.getRealListIndex()))) {
                if (num == null) {
                    num = this.settings.getIndexForWord(wordItem.getLanguagePair());
                }
                if (num != null && this.settings.getDictionaryList().contains(num)) {
                    selectListIndex(num.intValue());
                    indexCount = locateWordInSection(wordItem, wordItem.getWord());
                }
            }
            wordItem.setArticleIndex(indexCount);
        }
    }
	
	public final void removeListener(DictionaryListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Finds the first DICTIONARY list and then looks only at later lists for a DICTIONARY list
     * with source and target swapped. Example: list 0 A→B and list 3 B→A gives true. Only the
     * first dictionary list is checked, and the answer is cached after the first call.
     */
    public final boolean hasPairedDictionaryList() {
        boolean z = false;
        synchronized (this.engine) {
            if (this.hasPairedDictionary == null) {
                int listCount = getListCount();
                WordListInfo wordListInfoAt = null;
                int i = 0;
                while (i < listCount) {
                    wordListInfoAt = getWordListInfoAt(i);
                    if (wordListInfoAt.getType() == JNIEngine.eWordListType.DICTIONARY) {
                        break;
                    }
                    i++;
                }
                if (i < listCount) {
                    int languageFrom = wordListInfoAt.getLanguageFrom();
                    i++;
                    int languageTo = wordListInfoAt.getLanguageTo();
                    while (i < listCount) {
                        WordListInfo wordListInfoAt2 = getWordListInfoAt(i);
                        if (wordListInfoAt2.getType() == JNIEngine.eWordListType.DICTIONARY && wordListInfoAt2.getLanguageFrom() == languageTo && wordListInfoAt2.getLanguageTo() == languageFrom) {
                            break;
                        }
                        i++;
                    }
                    if (i < listCount) {
                        z = true;
                    }
                    this.hasPairedDictionary = Boolean.valueOf(z);
                } else {
                    this.hasPairedDictionary = Boolean.valueOf(false);
                }
            }
            z = this.hasPairedDictionary.booleanValue();
        }
        return z;
    }

    /**
     * With b set, the query is prepared with the active morphology module, which may be null.
     * Otherwise the current list's raw source-language code is used.
     */
    public final Object[] prepareSortingResults(String morphInfo, boolean b) {
        Object[] prepareQueryForSortingSearchResults;
        synchronized (this.engine) {
            if (b) {
                JNIEngine evriVoEngine = this.engine;
                Native nativeMorphology = getNativeMorphology();
                prepareQueryForSortingSearchResults = evriVoEngine.nativeEngine.prepareQueryForSortingSearchResults(evriVoEngine.nativeEngine.getId(), morphInfo, nativeMorphology);
            } else {
                int currentListIndex = this.engine.getCurrentListIndex();
                WordListInfo listInfo = this.engine.getListInfo(currentListIndex);
                JNIEngine evriVoEngine = this.engine;
                int language = listInfo.getLanguageFrom();
                prepareQueryForSortingSearchResults = evriVoEngine.nativeEngine.prepareQueryForSortingSearchResults(evriVoEngine.nativeEngine.getId(), morphInfo, language);
            }
        }
        return prepareQueryForSortingSearchResults;
    }

    public final int compareListPositions(int i, int i2) {
        int result;
        synchronized (this.engine) {
            result = this.engine.compareIndexes(i, i2);
        }
        return result;
    }

    public final int searchByDictionary(String str) {
        int searchByDictionaryForSearchList;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            Native nativeMorphology = getNativeMorphology();
            searchByDictionaryForSearchList = evriVoEngine.nativeEngine.searchByDictionaryForSearchList(evriVoEngine.nativeEngine.getId(), str, nativeMorphology);
            if (searchByDictionaryForSearchList >= 0 && searchByDictionaryForSearchList < this.engine.getListCount()) {
                this.customListIds.add(Integer.valueOf(searchByDictionaryForSearchList));
            }
        }
        return searchByDictionaryForSearchList;
    }

    /**
     * Uses engine.compare, while compareWithCollation uses engine.collate. findWordIndexForSearch
     * switches between the two according to caseSensitive.
     */
    public final int compareWordsForSearch(String str, String str2) {
        int result;
        synchronized (this.engine) {
            result = this.engine.compare(str, str2);
        }
        return result;
    }

    /**
     * Steps left and then right from wordItem, skipping entries whose translation count is not
     * positive. Either side is null when no such entry exists, and the pair itself is null for a
     * null item.
     */
    public final Pair getNeighborPair(WordItem wordItem) {
        Pair pair = null;
        synchronized (this.engine) {
            if (wordItem != null) {
                WordItem previousItem;
                for (previousItem = navigateToNeighbor(wordItem, true); previousItem != null && previousItem.getTranslationCount() <= 0; previousItem = navigateToNeighbor(previousItem, true)) {
                }
                do {
                    wordItem = navigateToNeighbor(wordItem, false);
                } while (wordItem != null && wordItem.getTranslationCount() <= 0);
                pair = new Pair(previousItem, wordItem);
            }
        }
        return pair;
    }

    /**
     * Requires a DictionarySet, since the default index is read from settings.
     */
    public final Dictionary selectDefaultList() {
        selectListIndex(this.settings.getDefaultListIndex());
        return this;
    }

    public final String getHeadwordAt(int i) {
        String wordTextByList;
        synchronized (this.engine) {
            wordTextByList = getWordTextByList(i, 0);
        }
        return wordTextByList;
    }

    /**
     * Without a paired dictionary, the current list is returned unchanged. Otherwise the default
     * list is selected and kept when str equals its source language code, else the second list is
     * selected. The new selection stays in place for the caller.
     */
    public final int resolveListForWord(String str) {
        int v;
        synchronized (this.engine) {
            if (!hasPairedDictionaryList()) {
                v = getCurrentIndex();
            } else if (TextUtils.equals(str, selectDefaultList().getCurrentTranslationPair().getSource().code)) {
                v = getCurrentIndex();
            } else {
                selectListIndex(this.settings.getSecondListIndex());
                v = getCurrentIndex();
            }
        }
        return v;
    }

    /**
     * null is treated as the empty string on both sides before collating.
     */
    public final int compareWithCollation(String str, String str2) {
        int result;
        synchronized (this.engine) {
            if (str == null) {
                str = "";
            }
            if (str2 == null) {
                str2 = "";
            }
            result = this.engine.collate(str, str2);
        }
        return result;
    }

    /**
     * Enters the item's path and the item itself in the currently selected list, then builds entry
     * 0 there. Unlike getHierarchyCount, it does not select the item's list first.
     */
    public final WordItem getFirstChildItem(WordItem itemToSearch) {
        WordItem wordItemByText;
        synchronized (this.engine) {
            if (itemToSearch.isHierarchy()) {
                DictionaryState state = DictionaryState.save(this);
                clearCurrentPath();
                areListIdsValid(itemToSearch.getPath());
                selectPathIndex(itemToSearch.getIndex());
                wordItemByText = getWordItemByText(null, 0, false);
                state.restore();
            } else {
                throw new IllegalArgumentException("WordItem in params should be hierarchy item");
            }
        }
        return wordItemByText;
    }

    /**
     * Enters all but the last element of the entry's path and reads the headword at that last
     * element. The engine is left inside that folder. An empty path gives null.
     */
    public final String getParentWordText(int i) {
        String str = null;
        synchronized (this.engine) {
            List path = getPathForIndex(i);
            if (path.size() > 0) {
                enterPath(path.subList(0, path.size() - 1));
                str = getHeadwordAt(((Integer) path.get(path.size() - 1)).intValue());
            }
        }
        return str;
    }

    /**
     * The native result may be null or empty; buildWordItem and getPathItems check for both.
     */
    public final LinkedList getPathsByGlobalIndex(int i, int i2) {
        LinkedList pathsByGlobalIndexAndList;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            pathsByGlobalIndexAndList = evriVoEngine.nativeEngine.getPathsByGlobalIndexAndList(evriVoEngine.nativeEngine.getId(), i, i2);
        }
        return pathsByGlobalIndexAndList;
    }

    public final boolean isSymmetricTranslation() {
        LanguagePair pair = getListIndexPair(getCurrentIndex());
        return pair.getSource().equals(pair.getTarget());
    }

    public final int getIdByLinkIndex(int listIndex, int wordIndex) {
        int idByLink;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            idByLink = evriVoEngine.nativeEngine.getIdByLink(evriVoEngine.nativeEngine.getId(), listIndex, wordIndex, 0);
        }
        return idByLink;
    }

    /**
     * Selects the item's list, enters its path and then the folder itself, and counts the entries
     * there. Non-folder items throw.
     */
    public final int getHierarchyCount(WordItem itemToSearch) {
        int i;
        synchronized (this.engine) {
            if (itemToSearch.isHierarchy()) {
                DictionaryState state = DictionaryState.save(this);
                selectListIndex(itemToSearch.getListIndex());
                clearCurrentPath();
                areListIdsValid(itemToSearch.getPath());
                selectPathIndex(itemToSearch.getIndex());
                i = getSearchResultSize();
                state.restore();
            } else {
                throw new IllegalArgumentException("WordItem in params should be hierarchy item");
            }
        }
        return i;
    }

    public final Dictionary selectListIndex(int index) {
        synchronized (this.engine) {
            this.engine.selectList(index);
        }
        return this;
    }

    /**
     * Goes back to the top level of the current list, which is not restored, and cuts the word to
     * its first 64 characters before asking the holder. Example: a 70-character word is matched by
     * its first 64 characters.
     */
    public final MorphologyMatch getMorphologyMatch(String article) {
        synchronized (this.engine) {
            MorphologyHolder activeParentHolder = getActiveParentHolder();
            if (activeParentHolder != null) {
                clearCurrentPath();
                if (article.length() > 64) article = article.substring(0, 64);
                return activeParentHolder.findForms(article, this);
            }
            return null;
        }
    }
	
	public final LanguagePair getCurrentTranslationPair() {
        LanguagePair listIndexPair;
        synchronized (this.engine) {
            listIndexPair = getListIndexPair(getCurrentIndex());
        }
        return listIndexPair;
    }
	
	/**
	 * False for an empty str. True when str2 is empty, when the strings are equal, or when some
	 * prefix of str collates equal to str2.
	 */
	public final boolean isPrefixOrEqualMatch(String str, String str2) {
        return !TextUtils.isEmpty(str) && (TextUtils.isEmpty(str2) || str.equals(str2) || getCommonPrefixLength(str, str2) > 0);
    }

	public final int getCurrentLocalizationCode() {
        return getDictionaryIdOfList(getCurrentIndex());
    }
	
	public final int getLocalizationCodeByIndex(int i) {
        int localizationCodeByIndex;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            localizationCodeByIndex = evriVoEngine.nativeEngine.getLocalizationCodeByIndex(evriVoEngine.nativeEngine.getId(), i);
        }
        return localizationCodeByIndex;
    }
	
	/**
	 * Returns str's full length when the whole of str collates equal to str2. Otherwise it returns
	 * the length of the shortest proper prefix of str that collates equal to str2, or 0. Example:
	 * "cats" against "cat" tries "c", "ca", then "cat", which matches, so 3.
	 */
	public final int getCommonPrefixLength(String str, String str2) {
        int length = 0;
        if (!(TextUtils.isEmpty(str) || str2 == null || TextUtils.isEmpty(str2))) {
            if (compareWithCollation(str, str2) == 0) {
                length = str.length();
            } else {
                int strLength = str.length();
                int i = 1;
                while (i < strLength && compareWithCollation(str.substring(0, i), str2) != 0) {
                    i++;
                }
                if (i != strLength) {
                    length = i;
                }
            }
        }
        return length;
    }
	
	/**
	 * The box size comes from branding for this item and context and is passed to
	 * getWordPictureScaled.
	 */
	public final Bitmap getBitmapForWord(WordItem wordItem) {
        return getWordPictureScaled(wordItem, BrandingConfig.getInstance().getIconSize(this.context, wordItem));
    }

	/**
	 * Uses engine-side morphology only. Each non-empty form tagged 0 becomes an entry with one
	 * empty tag, and the result is null when there is no morphology pair or no such form.
	 */
	public final MorphologyMatch getMorphologyEntries(String str) {
        MorphologyMatch morphologyMatch = null;
        synchronized (this.engine) {
            if (hasMorphologyPair(null)) {
                Object[] wordFormsInternal = getWordFormsInternal(str);
                if (wordFormsInternal != null) {
                    int length = wordFormsInternal.length / 2;
                    List arrayList = new ArrayList(length);
                    for (int i = 0; i < length; i++) {
                        Object obj = wordFormsInternal[i * 2];
                        Object obj2 = wordFormsInternal[(i * 2) + 1];
                        if ((obj instanceof String) && (obj2 instanceof Short) && ((Short) obj2).shortValue() == (short) 0) {
                            MorphologyEntry morphologyEntry = new MorphologyEntry();
                            morphologyEntry.baseForm = (String) obj;
                            if (!TextUtils.isEmpty(morphologyEntry.baseForm)) {
                                morphologyEntry.tags = new String[]{""};
                                arrayList.add(morphologyEntry);
                            }
                        }
                    }
                    if (arrayList.size() != 0) {
                    	morphologyMatch = MorphologyMatchFactory.create(str, this, (MorphologyEntry[]) arrayList.toArray(new MorphologyEntry[arrayList.size()]));
                    }
                }
            }
        }
        return morphologyMatch;
    }
	
	public final byte[] getBytesForRange(int start, int end) {
        byte[] bytes;
        synchronized (this.engine) {
            bytes = this.engine.getBytes(start, end);
        }
        return bytes;
    }
	
	public final int getCurrentIndex() {
        int index;
        synchronized (this.engine) {
            index = this.engine.getCurrentListIndex();
        }
        return index;
    }
	
	/**
	 * Returns the native result in place of the index passed in.
	 */
	public final int setLocalizationByIndex(int localizationIndex) {
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            localizationIndex = evriVoEngine.nativeEngine.setLocalizationByIndex(evriVoEngine.nativeEngine.getId(), localizationIndex);
        }
        return localizationIndex;
    }

	/**
	 * Looks in a list of a related alphabet for an entry whose word is wordItem's translation and
	 * whose translation is wordItem's word, and returns that entry instead. The entry after the
	 * first hit is checked as well, using the possibly replaced item. Only the list index is
	 * restored afterwards, not the folder path.
	 */
	public final WordItem correctDirectionalItem(WordItem wordItem) {
        synchronized (this.engine) {
        int currentIndex = getCurrentIndex();
        selectListIndex(wordItem.getRealListIndex());
        int alphabetListIndex = getAlphabetListIndex(getAlphabetAt(wordItem.getRealListIndex()));
        if (alphabetListIndex != -1 && alphabetListIndex != wordItem.getRealListIndex()) {
            WordItem itemToSearch = selectListIndex(alphabetListIndex).getWordItemByText(wordItem.getTranslation(), -1, false);
            if (TextUtils.equals(itemToSearch.getWord(), wordItem.getTranslation()) && TextUtils.equals(itemToSearch.getTranslation(), wordItem.getWord())) {
                wordItem = itemToSearch;
            }
            WordItem nextItem = selectListIndex(alphabetListIndex).getWordItemByText(wordItem.getTranslation(), itemToSearch.getRealGlobalIndex() + 1, false);
            if (TextUtils.equals(nextItem.getWord(), wordItem.getTranslation()) && TextUtils.equals(nextItem.getTranslation(), wordItem.getWord())) {
            	wordItem = nextItem;
            }
        }
        selectListIndex(currentIndex);
        return wordItem;
        }
    }

    /**
     * The engine's direction is switched to suit the text before the lookup. Empty text gives
     * null.
     */
    public final WordItem openWordItemForText(String str) {
        WordItem wordItem = null;
        synchronized (this.engine) {
            if (!TextUtils.isEmpty(str)) {
                switchDirectionByText(str);
                wordItem = getWordItemByText(str, -1, false);
            }
        }
        return wordItem;
    }

    /**
     * The path is read with the selection saved and then restored, so fillWordItems starts from
     * the caller's state. A null or empty path throws.
     */
    public final ArrayList getPathItems(int listIndex, int index) {
        synchronized (this.engine) {
        DictionaryState state = DictionaryState.save(this);
        LinkedList hierarchyHistory = getPathsByGlobalIndex(listIndex, index);
        state.restore();
        if (hierarchyHistory != null && !hierarchyHistory.isEmpty()) {
            return fillWordItems(listIndex, hierarchyHistory);
        }
        throw new IllegalArgumentException("Cant get path for global index:" + index);
        }
    }
	
	public final int getLocalizationCount() {
        int numberOfLocalization;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            numberOfLocalization = evriVoEngine.nativeEngine.getNumberOfLocalization(evriVoEngine.nativeEngine.getId());
        }
        return numberOfLocalization;
    }

	/**
	 * Only lists recorded as custom are sent to the engine; any other list gives -1.
	 * checkSubwordsStateAt uses the same rule.
	 */
	public final int uncoverHierarchyAt(int i) {
        int result;
        synchronized (this.engine) {
            int currentListIndex = this.engine.getCurrentListIndex();
            if (this.customListIds.contains(Integer.valueOf(currentListIndex))) {
                JNIEngine evriVoEngine = this.engine;
                result = evriVoEngine.nativeEngine.uncoverHierarchy(evriVoEngine.nativeEngine.getId(), currentListIndex, i);
            } else {
                result = -1;
            }
        }
        return result;
    }

    public final int findWordIndexForSearch(String article) {
        boolean found = false;
        synchronized (engine) {
            int i;
            // For unsorted lists the branding lookup is used, and its hit is kept only when its
            // headword collates equal to article.
            if (!isListSortedAt(getCurrentIndex())) {
                i = findBrandIndex(article);
                if (i < 0 || compareWithCollation(article, getHeadwordAt(i)) != 0) i = -1;
            } else {
            	// For sorted lists, the extended lookup's hit is kept only when the two strings
            	// match after getMassString. Otherwise the phrase lookup and then the text lookup
            	// are tried.
            	i = findWordExtended(article, 0);
                String headwordAt = getHeadwordAt(i);
                if (i == -1 || headwordAt == null || article == null || compareWordsForSearch(getMassString(headwordAt), getMassString(article)) != 0) i = -1;
                if (i == -1) {
                	i = findPhraseIndex(article);
                    if (i == -1) {
                        i = findWordByText(article);
                        if (i == -1) return -1;
                    }
                }
                headwordAt = getHeadwordAt(i);
                // The final check uses the case-sensitive compare or collation, depending on
                // caseSensitive. Among the following entries that collate equal, an entry with
                // exactly the same text is preferred. Example: "Apple" with 5 "apple" and 6
                // "Apple" gives 6.
                if ((caseSensitive ? compareWordsForSearch(article, headwordAt) : compareWithCollation(article, headwordAt)) == 0) {
                    // prefer an exact (case-sensitive) match among the collation-equal entries
                    int i3 = i;
                    do {
                        if (headwordAt != null && headwordAt.equals(article)) {
                            found = true;
                            break;
                        }
                        i3++;
                        if (i3 >= getSearchResultSize()) break;
                        headwordAt = getHeadwordAt(i3);
                    } while (compareWithCollation(headwordAt, article) == 0);
                    if (found) i = i3;
                    return i;
                }
                i = -1;
            }
            return i;
        }
    }

	/**
	 * Element 0 of the native array is the real list index and element 1 the global index.
	 */
	public final IndexPair getRealIndexes(int listIndex, int a) {
        IndexPair indexPair;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            int[] realIndexes = evriVoEngine.nativeEngine.getRealIndexes(evriVoEngine.nativeEngine.getId(), listIndex, a);
            indexPair = new IndexPair(realIndexes[0], realIndexes[1]);
        }
        return indexPair;
    }

    public final int checkSubwordsStateAt(int i) {
        int checkSubwordsState;
        synchronized (this.engine) {
            int currentListIndex = this.engine.getCurrentListIndex();
            if (this.customListIds.contains(Integer.valueOf(currentListIndex))) {
                JNIEngine evriVoEngine = this.engine;
                checkSubwordsState = evriVoEngine.nativeEngine.checkSubwordsState(evriVoEngine.nativeEngine.getId(), currentListIndex, i);
            } else {
                checkSubwordsState = -1;
            }
        }
        return checkSubwordsState;
    }

    public final AlphabetType getAlphabetTypeOf(String str) {
        AlphabetType alphabetType;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            alphabetType = AlphabetType.fromCode(evriVoEngine.nativeEngine.getAlphabetTypeByText(evriVoEngine.nativeEngine.getId(), str));
        }
        return alphabetType;
    }

    public final String getArticlesScript() {
        String articlesJavaScript;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            articlesJavaScript = evriVoEngine.nativeEngine.getArticlesJavaScript(evriVoEngine.nativeEngine.getId());
        }
        return articlesJavaScript;
    }
	
	public final int getTotalWordCountAt(int listIndex) {
        int totalWordCount;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            totalWordCount = evriVoEngine.nativeEngine.getTotalWordCount(evriVoEngine.nativeEngine.getId(), listIndex);
        }
        return totalWordCount;
    }
	
	public final int findBrandIndex(String str) {
        int index;
        synchronized (this.engine) {
            index = BrandingConfig.getInstance().findWordIndex(this, str);
        }
        return index;
    }
	
	public final WordListInfo getCurrentWordList() {
        WordListInfo listInfo;
        synchronized (this.engine) {
            listInfo = this.engine.getListInfo(getCurrentIndex());
        }
        return listInfo;
    }

	public final int doFuzzySearchFor(String str) {
        int doFuzzySearch;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            doFuzzySearch = evriVoEngine.nativeEngine.doFuzzySearch(evriVoEngine.nativeEngine.getId(), str, 200, 0);
        }
        return doFuzzySearch;
    }

	public final EngineInfo getEngineInfo() {
        EngineInfo engineInfo;
        synchronized (this.engine) {
            engineInfo = this.engine.getEngineInfo();
        }
        return engineInfo;
    }

    /**
     * The set is read under the engine lock because the search methods modify it under that lock.
     */
    public final boolean isCustomListId(int customListId) {
        boolean contains;
        synchronized (this.engine) {
            contains = this.customListIds.contains(Integer.valueOf(customListId));
        }
        return contains;
    }

	public final int doAnagramSearchFor(String str) {
        int doAnagramSearch;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            doAnagramSearch = evriVoEngine.nativeEngine.doAnagramSearch(evriVoEngine.nativeEngine.getId(), str);
        }
        return doAnagramSearch;
    }

	public final WordListInfo getWordListInfoAt(int i) {
        WordListInfo listInfo;
        synchronized (this.engine) {
            listInfo = this.engine.getListInfo(i);
        }
        return listInfo;
    }

	/**
	 * Built as database id, a dot, and database version. Example: id 123 and version 4 give
	 * "123.4".
	 */
	public final String getDictionaryKey() {
        String str;
        synchronized (this.engine) {
            str = this.engine.getDatabaseId() + "." + this.engine.getDatabaseVersion();
        }
        return str;
    }

    public final int getTranslationCountAt(int listIndex) {
        int numberOfTranslations;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            numberOfTranslations = evriVoEngine.nativeEngine.getNumberOfTranslations(evriVoEngine.nativeEngine.getId(), listIndex);
        }
        return numberOfTranslations;
    }
	
	public final int doSpellingSearchFor(String str) {
        int doSpellingSearch;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            doSpellingSearch = evriVoEngine.nativeEngine.doSpellingSearch(evriVoEngine.nativeEngine.getId(), str);
        }
        return doSpellingSearch;
    }

	public final List getStyleList() {
        List styleInfo;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            styleInfo = evriVoEngine.nativeEngine.getStyleInfo(evriVoEngine.nativeEngine.getId());
        }
        return styleInfo;
    }

	public final int getCurrentListSize() {
        int size;
        synchronized (this.engine) {
            size = this.engine.getCurrentListSize();
        }
        return size;
    }

	public final int translateWordAt(int i) {
        int translateWord;
        synchronized (this.engine) {
            this.engine.prepareCurrentWord();
            JNIEngine evriVoEngine = this.engine;
            translateWord = evriVoEngine.nativeEngine.translateWord(evriVoEngine.nativeEngine.getId(), i);
        }
        return translateWord;
    }

	/**
	 * Returns forms for the current list's source language as flat (String, Short) pairs.
	 */
	public final Object[] getWordFormsInternal(String str) {
        Object[] wordFormsInternalMorpho;
        synchronized (this.engine) {
            int currentListIndex = this.engine.getCurrentListIndex();
            WordListInfo listInfo = this.engine.getListInfo(currentListIndex);
            JNIEngine evriVoEngine = this.engine;
            int language = listInfo.getLanguageFrom();
            wordFormsInternalMorpho = evriVoEngine.nativeEngine.getWordFormsInternalMorpho(evriVoEngine.nativeEngine.getId(), str, language);
        }
        return wordFormsInternalMorpho;
    }

	/**
	 * The number of entries in the current list at the current folder level.
	 */
	public final int getSearchResultSize() {
        int size;
        synchronized (this.engine) {
            size = this.engine.getWordCount();
        }
        return size;
    }

	public final int doFullTextSearchFor(String str) {
        int doFullTextSearch;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            doFullTextSearch = evriVoEngine.nativeEngine.doFullTextSearch(evriVoEngine.nativeEngine.getId(), str, 1024);
        }
        return doFullTextSearch;
    }

	/**
	 * The language code is read under the engine lock before this object's monitor is taken, so
	 * this method never holds both monitors at once.
	 */
	public final TranslationProvider getCurrentTranslationProvider() {
        int code = getCurrentLocalizationCode();
        synchronized (this) {
            return this.dictionaryRegistry == null ? null : this.dictionaryRegistry.forLanguage(code);
        }
    }

    public final boolean hasTranslationAt(int listIndex) {
        boolean hasTranslation;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            hasTranslation = evriVoEngine.nativeEngine.hasTranslation(evriVoEngine.nativeEngine.getId(), listIndex);
        }
        return hasTranslation;
    }

	public final synchronized TranslationProvider getTranslationProviderAt(int i) {
        return this.dictionaryRegistry == null ? null : this.dictionaryRegistry.forList(i);
    }
	
	public final String getMassString(String str) {
        String strOfMass;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            strOfMass = evriVoEngine.nativeEngine.getStrOfMass(evriVoEngine.nativeEngine.getId(), str, 1, 1);
        }
        return strOfMass;
    }
	
	public final AlphabetType getAlphabetAt(int i) {
        AlphabetType alphabetType;
        synchronized (this.engine) {
            alphabetType = this.engine.getAlphabetType(i);
        }
        return alphabetType;
    }
	
	/**
	 * Shuts down the search task, closes the engine, and calls onClosed on every listener under
	 * the engine lock. A listener must not remove itself inside onClosed, because the iterator
	 * would then throw ConcurrentModificationException.
	 */
	public final void clearListeners() {
        if (this.trackingHandler != null) {
            this.trackingHandler.shutdown();
        }
        if (this.engine != null) {
            synchronized (this.engine) {
                this.engine.close();
                Iterator it = this.listeners.iterator();
                while (it.hasNext()) {
                    ((DictionaryListener) it.next()).onClosed();
                }
            }
        }
    }
	
	public final boolean switchDirectionByText(String str) {
        boolean switchDirection;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            switchDirection = evriVoEngine.nativeEngine.switchDirection(evriVoEngine.nativeEngine.getId(), str);
        }
        return switchDirection;
    }
	
	/**
	 * Calls selectPath with -1, the same call selectPathIndex(-1) makes in syncDictionaryState, to
	 * return to the list's top level.
	 */
	public final Dictionary clearCurrentPath() {
        synchronized (this.engine) {
            this.engine.selectPath(-1);
        }
        return this;
    }

	/**
	 * A null string gives an empty list without a native call.
	 */
	public final LinkedList tokenize(String str) {
        LinkedList linkedList;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            linkedList = str == null ? new LinkedList() : evriVoEngine.nativeEngine.tokenizeStringByDatabaseDelims(evriVoEngine.nativeEngine.getId(), str);
        }
        return linkedList;
    }
	
	public final char[] getAlphabetChars(int listIndex) {
        char[] currentAlphabetForList;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            currentAlphabetForList = evriVoEngine.nativeEngine.getCurrentAlphabetForList(evriVoEngine.nativeEngine.getId(), listIndex);
        }
        return currentAlphabetForList;
    }
	
	public final int getListCount() {
        int count;
        synchronized (this.engine) {
            count = this.engine.getListCount();
        }
        return count;
    }
	
	public final Dictionary selectPathIndex(int i) {
        synchronized (this.engine) {
            this.engine.selectPath(i);
        }
        return this;
    }

	/**
	 * Uses the default locale's lower-casing and plain UTF-16 order; neither the engine nor its
	 * collation is involved.
	 */
	public int strWCMP(String s1, String s2) {
		return s1.toLowerCase().compareTo(s2.toLowerCase());
	}

	/**
	 * Resets the engine's search state, removes each recorded custom list natively, and empties
	 * the set. After this, isCustomListId is false for every index.
	 */
	public final void clearCustomLists() {
        synchronized (this.engine) {
            this.engine.resetSearch();
            for (Object listId : this.customListIds) {
                JNIEngine evriVoEngine = this.engine;
                evriVoEngine.nativeEngine.removeCustomList(evriVoEngine.nativeEngine.getId(), ((Integer) listId).intValue());
            }
            this.customListIds.clear();
        }
    }

	public final boolean isListSortedAt(int listIndex) {
        boolean isListSorted;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            isListSorted = evriVoEngine.nativeEngine.isListSorted(evriVoEngine.nativeEngine.getId(), listIndex);
        }
        return isListSorted;
    }

	public final LinkedList getCurrentPathList() {
        LinkedList currentPath;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            currentPath = evriVoEngine.nativeEngine.getCurrentPath(evriVoEngine.nativeEngine.getId());
        }
        return currentPath;
    }

	public final boolean isEnabledAt(int listIndex) {
        boolean enabled;
        synchronized (this.engine) {
            enabled = this.engine.isEnabled(listIndex);
        }
        return enabled;
    }

	public final int sortResultByVariant(int i) {
        int sortResultByVariantType;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            sortResultByVariantType = evriVoEngine.nativeEngine.sortResultByVariantType(evriVoEngine.nativeEngine.getId(), i, 22);
        }
        return sortResultByVariantType;
    }

	public final boolean switchCurrentDirectionFlag() {
        boolean switchCurrentDirection;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            switchCurrentDirection = evriVoEngine.nativeEngine.switchCurrentDirection(evriVoEngine.nativeEngine.getId());
        }
        return switchCurrentDirection;
    }

	public final int groupResultByHeadwords(int listIndex) {
        int groupSearchResultByHeadwords;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            groupSearchResultByHeadwords = evriVoEngine.nativeEngine.groupSearchResultByHeadwords(evriVoEngine.nativeEngine.getId(), listIndex);
            // Any non-negative result is recorded as custom. Unlike the other search methods,
            // there is no check against the list count.
            if (groupSearchResultByHeadwords >= 0) {
                this.customListIds.add(Integer.valueOf(groupSearchResultByHeadwords));
            }
        }
        return groupSearchResultByHeadwords;
    }

	/**
	 * Created lazily under this object's monitor, so each dictionary has exactly one
	 * DefaultWordHelper.
	 */
	public final synchronized WordHelper getWordHelper() {
        if (this.wordHelper == null) {
            this.wordHelper = new DefaultWordHelper(this);
        }
        return this.wordHelper;
    }

	/**
	 * Word forms as flat (String, Short) pairs: from the external morphology module when external
	 * is set (null without an active module), else from the engine's own lists.
	 */
	public final Object[] getWordForms(String str, boolean external) {
        if (!external) {
            return getWordFormsInternal(str);
        }
        Native nativeMorphology = getNativeMorphology();
        return nativeMorphology == null ? null : getWordFormsExternal(str, nativeMorphology);
    }

	/**
	 * The list's type code: the ordinal of its eWordListType (see WordListTypes).
	 */
	public final int getListTypeCode(int listIndex) {
        synchronized (this.engine) {
            return getWordListInfoAt(listIndex).getType().ordinal();
        }
    }

	/**
	 * Whether the list is one of the set's dictionary lists.
	 */
	public final boolean isMainList(int listIndex) {
        return this.settings != null && this.settings.getDictionaryList().contains(Integer.valueOf(listIndex));
    }

	/**
	 * Text property key of the list in the app's language.
	 */
	public final String getListProperty(int listIndex, int key) {
        synchronized (this.engine) {
            return getWordListInfoAt(listIndex).getLabel(CoreUtils.getLocaleCode(), key);
        }
    }

	public final boolean isCatalog() {
        return isCatalogList(getCurrentIndex());
    }

	/**
	 * Whether the current product's dictionary base ships in the APK's assets.
	 */
	public final boolean isBundled() {
        // The base is looked up from the current product, the demo-license flag and the base name.
        // A missing base gives false.
        ProductBase base = WordBaseLoader.findBase(LaunchApplication.getCurrentProduct(), LaunchApplication.isDemoLicense(), LaunchApplication.getBaseName());
        return base != null && CoreUtils.hasAsset(this.context, base);
    }

	/**
	 * Whether the two words collate equal.
	 */
	public final boolean isSameWord(String str, String str2) {
        return compareWithCollation(str, str2) == 0;
    }

	/**
	 * Forgets the cached variant positions, so they are read again from the current list.
	 */
	public final void refresh() {
        synchronized (this.engine) {
            // getCachedListPosition reads and replaces this same field under the engine lock, so
            // the reset takes the lock too.
            this.indexCache = new Pair(-1, null);
        }
    }

	/**
	 * The list's label in the app's language.
	 */
	public final String getListName(int listIndex) {
        synchronized (this.engine) {
            return getWordListInfoAt(listIndex).getLabel(CoreUtils.getLocaleCode(), 2);
        }
    }

	public final boolean isCatalogList(int listIndex) {
        synchronized (this.engine) {
            return getWordListInfoAt(listIndex).getType() == JNIEngine.eWordListType.CATALOG;
        }
    }

	/**
	 * Whether entry i of the current list is a folder of the hierarchy.
	 */
	public final boolean isDirectory(int i) {
        synchronized (this.engine) {
            return this.engine.isFolder(i);
        }
    }

	/**
	 * The dictionary's label (its current list's) in the app's language.
	 */
	public final String getName(Context context) {
        return CoreUtils.getDictionaryLabel(this);
    }

	/**
	 * Checks the range [0, listCount) against the engine's current list count.
	 */
	public final boolean isListAvailable(int listIndex) {
        return listIndex >= 0 && listIndex < getListCount();
    }

	public final JNIEngine getEngine() {
        return this.engine;
    }
	
	public final LinkedList getPathForIndex(int globalIndex) {
        LinkedList path;
        synchronized (this.engine) {
            path = this.engine.getPath(globalIndex);
        }
        return path;
    }
	
	public final int getIndexCount() {
        int count;
        synchronized (this.engine) {
            count = this.engine.getIndexCount();
        }
        return count;
    }
	
	/**
	 * Returns the engine's history element for a global index; buildWordItem stores it as the
	 * item's history data.
	 */
	public final byte[] getBytesAt(int globalIndex) {
        byte[] bytes;
        synchronized (this.engine) {
            bytes = this.engine.getHistoryElement(globalIndex);
        }
        return bytes;
    }
	
	/**
	 * Maps an entry index in the current search list to its global index in the real list.
	 */
	public final int getRealGlobalIndexAt(int i) {
        int realGlobalIndex;
        synchronized (this.engine) {
            JNIEngine evriVoEngine = this.engine;
            realGlobalIndex = evriVoEngine.nativeEngine.getRealGlobalIndex(evriVoEngine.nativeEngine.getId(), i);
        }
        return realGlobalIndex;
    }

    /**
     * Only calls prepareCurrentWord on the engine; the selection and caches stay as they are.
     */
    public final void resetCurrentList() {
        synchronized (this.engine) {
            this.engine.prepareCurrentWord();
        }
    }
}
