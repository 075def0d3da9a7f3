// Stand-in for the native dictionary engine's Java wrapper (no native library here). It opens a
// plain dictionary file (see PlainDictionary for the format) and keeps the engine's state: the
// current list, the entered hierarchy path and the current word. Search results become new lists
// after the file's own lists; translateWord hands an article to the sinks that the callers set,
// with the pictures of the picture packs that the session holds open for the engine (packs()).
package com.evrivo.wrappers.engine;

import com.evrivo.core.DictionarySet;
import com.evrivo.core.InputController;
import com.evrivo.core.LanguageInfo;
import com.evrivo.core.ResourceHolder;
import com.evrivo.core.SearchResultListener;
import com.evrivo.jni.engine.Native;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class JNIEngine {

    /** The kinds of word lists a dictionary file holds, and those that searches make. */
    public enum eWordListType {
        DICTIONARY, DICTIONARY_FOR_SEARCH, CATALOG, ADDITIONAL_INFO, FULL_SEARCH_TEXT, FULL_TEXT_AUXILIARY,
        MORPHOLOGY_ARTICLES, MORPHOLOGY_BASE_FORM, MORPHOLOGY_INFLECTION_FORM, ARTICLES_HIDE_INFO,
        FLASH_CARDS_FRONT, FLASH_CARDS_BACK, POPUP_ARTICLES, INTERACTIVE_INFO, IN_APP, REGULAR_SEARCH,
        AUXILIARY_SEARCH, CUSTOM, HIDDEN
    }

    /** Receivers the engine reports to while it works. */
    public static final class Callbacks {
        /** Told the count found so far during a search; false stops the search. */
        public SearchResultListener searchCallback;
    }

    /** The session that the engine shows articles in when no other sink is set. */
    public static final class Wrapper {
        InputController launcher;

        public InputController getLauncher() {
            return launcher;
        }
    }

    public static final Set<LanguageInfo> EAST_LANGUAGES = Collections.unmodifiableSet(
            EnumSet.of(LanguageInfo.Chinese, LanguageInfo.Japanese, LanguageInfo.Korean));
    public static final Set<LanguageInfo> SPECIAL_SCRIPT_LANGUAGES = Collections.unmodifiableSet(
            EnumSet.of(LanguageInfo.Arabic, LanguageInfo.Hebrew, LanguageInfo.Persian, LanguageInfo.Persian2,
                    LanguageInfo.Urdu, LanguageInfo.Hindi, LanguageInfo.Thai));
    public static final Set<LanguageInfo> ALTERNATE_WORD_LANGUAGES = EAST_LANGUAGES;
    public static final List<List<AlphabetType>> ALPHABET_GROUPS = Collections.unmodifiableList(Arrays.asList(
            Arrays.asList(AlphabetType.EAlphabet_Chin_Hierogliph, AlphabetType.EAlphabet_Chin_Pinyin),
            Arrays.asList(AlphabetType.EAlphabet_Japa_Kana, AlphabetType.EAlphabet_Japa_Kanji, AlphabetType.EAlphabet_Japa_Romanji),
            Arrays.asList(AlphabetType.EAlphabet_Kore_Hangul, AlphabetType.EAlphabet_Kore_Pinyin)));

    public String label;
    public final Native nativeEngine;
    public final Native dictionary;
    public final Callbacks callbacks = new Callbacks();
    public final Wrapper wrapper = new Wrapper();

    PlainDictionary base;
    private EngineCallback callback;
    private EngineCallback articleBuilder;
    private EngineListener listener;
    private BlockFilter blockFilter;
    private int maxLevel = -1;
    private boolean levels;

    public JNIEngine() {
        nativeEngine = new Native(this);
        dictionary = nativeEngine;
    }

    /** Opens the plain dictionary file at path, from offset on (length 0: up to its "end" line). */
    public void open(String path, long offset, long length) throws IOException {
        base = PlainDictionary.read(path, offset, length);
    }

    public boolean isOpen() {
        return base != null;
    }

    public void close() {
        base = null;
    }

    public void release() {
        close();
    }

    /** The open file; throws when the engine is closed. */
    public final PlainDictionary base() {
        if (base == null) throw new IllegalStateException("engine not open");
        return base;
    }

    // ---- lists --------------------------------------------------------------------------------

    /** The plain format has no sublists of portions. */
    public Object[] getSubLists(String portion) {
        return null;
    }

    public int getListCount() {
        return base().lists.size();
    }

    public WordListInfo getListInfo(int listIndex) {
        PlainDictionary.WordList list = base().list(listIndex);
        return list == null ? null : new WordListInfo(list);
    }

    public WordListInfo getInfo(int listIndex) {
        return getListInfo(listIndex);
    }

    public void setCurrentList(int listIndex) {
        base().selectList(listIndex);
    }

    /**
     * Selects list listIndex: 0, or -1 when there is no such list. -1 goes to the root of the
     * current list instead; from then on the calls enter levels (folders of the current level), as
     * the game word sources walk a hierarchy by folder positions.
     */
    public int selectList(int listIndex) {
        if (listIndex == -1) {
            base().path.clear();
            levels = true;
            return 0;
        }
        return levels ? base().selectPath(listIndex) : base().selectList(listIndex);
    }

    public int getCurrentListIndex() {
        return base().current;
    }

    /** Entries of the whole current list, all levels. */
    public int getCurrentListSize() {
        PlainDictionary.WordList list = base().currentList();
        return list == null ? 0 : list.all.size();
    }

    /** Entries of the current level. */
    public int getWordCount() {
        return base().level().size();
    }

    public boolean isEnabled(int localIndex) {
        PlainDictionary.WordList list = base().currentList();
        PlainDictionary.Entry e = base().real(base().at(localIndex));
        return list != null && list.enabled && e != null && !e.locked;
    }

    public AlphabetType getAlphabetType(int listIndex) {
        PlainDictionary.WordList list = base().list(listIndex);
        return list == null ? AlphabetType.EAlphabet_Unknown : list.alphabet;
    }

    public boolean isFolder(int localIndex) {
        PlainDictionary.Entry e = base().at(localIndex);
        return e != null && !e.children.isEmpty();
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    /** The stand-in has a single mode. */
    public void setMode(int mode) {
    }

    // ---- words --------------------------------------------------------------------------------

    /** Variant variantPosition of entry localIndex of the current level; it becomes the current word. */
    public String getWordText(int localIndex, int variantPosition) {
        PlainDictionary b = base();
        PlainDictionary.Entry e = b.at(localIndex);
        if (e == null) return null;
        b.currentWord = e;
        return b.variant(e, b.current, variantPosition);
    }

    public String getWord(int localIndex, int variantPosition) {
        return getWordText(localIndex, variantPosition);
    }

    /** The position of variant id in the current list, -1 when it has none. */
    public int getVariantIndex(int variantId) {
        return PlainDictionary.variantPosition(base().currentList(), variantId);
    }

    /** The current word stays as the last read made it. */
    public void prepareCurrentWord() {
    }

    /** The global index of the current word, -1 when there is none. */
    public int getSearchResultCount() {
        PlainDictionary.Entry e = base().currentWord;
        return e == null ? -1 : e.global;
    }

    /** The article index of the current word: its global index in its own list, -1 without an article. */
    public int getCurrentLocalization() {
        PlainDictionary.Entry e = base().real(base().currentWord);
        return e == null || e.article.isEmpty() ? -1 : e.global;
    }

    /** The file has one localization. */
    public int getCurrentWordLocalization() {
        return 0;
    }

    public int getCurrentGlobalIndex() {
        return getSearchResultCount();
    }

    /** The global index of the first entry of the current level. */
    public int getFirstGlobalIndex() {
        PlainDictionary.Entry e = base().at(0);
        return e == null ? -1 : e.global;
    }

    // ---- finding and comparing ------------------------------------------------------------------

    public int findExactWord(String text) {
        return base().findExact(text);
    }

    /** The first entry of the current level that equals text under collation, or -1. */
    public int findWord(String text) {
        return base().findCollated(text);
    }

    public int findByFields(int[] variantIds, String[] texts, boolean sortFields) {
        return base().findByFields(variantIds, texts);
    }

    public int findWordIndex(int[] variantIds, String[] texts, boolean sortFields) {
        return findByFields(variantIds, texts, sortFields);
    }

    /**
     * exact: the entry that equals text as written, or -1. Else the first entry equal under
     * collation, failing that the nearest one after text in a sorted list, or -1.
     */
    public int getWordIndex(String text, boolean exact) {
        PlainDictionary b = base();
        if (exact) return b.findExact(text);
        int index = b.findCollated(text);
        PlainDictionary.WordList list = b.currentList();
        return index >= 0 || list == null || !list.sorted ? index : b.nearest(text);
    }

    public int getNearestIndex(String text) {
        return base().nearest(text);
    }

    /** Case- and accent-sensitive. */
    public int compare(String a, String b) {
        return base().compare(a, b);
    }

    public int compareExact(String a, String b) {
        return (a == null ? "" : a).compareTo(b == null ? "" : b);
    }

    /** Case- and accent-blind. */
    public int collate(String a, String b) {
        return base().collate(a, b);
    }

    public int compareWords(String a, String b) {
        return compare(a, b);
    }

    /** Orders two entries of the current list by their headwords. */
    public int compareIndexes(int globalA, int globalB) {
        PlainDictionary b = base();
        PlainDictionary.WordList list = b.currentList();
        if (list == null || globalA < 0 || globalB < 0 || globalA >= list.all.size() || globalB >= list.all.size()) {
            return globalA - globalB;
        }
        return b.collate(b.headword(list.all.get(globalA), b.current), b.headword(list.all.get(globalB), b.current));
    }

    // ---- paths and data -------------------------------------------------------------------------

    /** -1 leaves the hierarchy (0); a folder of the current level is entered (0); else -1. */
    public int selectPath(int localIndex) {
        if (localIndex != -1 && maxLevel >= 0 && base().path.size() >= maxLevel) return -1;
        return base().selectPath(localIndex);
    }

    /** The local indexes that lead to entry globalIndex of the current list, its own last. */
    public LinkedList<Integer> getPath(int globalIndex) {
        return base().pathOf(base().current, globalIndex);
    }

    /**
     * The positions that lead from the root to entry globalIndex of the current list: the folders,
     * then the entry's own, as selectList walks them after selectList(-1).
     */
    public List<Integer> getHierarchy(int globalIndex) {
        return getPath(globalIndex);
    }

    /** The number of the file's own lists (search results not counted). */
    public int getIndexCount() {
        return base().baseListCount;
    }

    public byte[] getHistoryElement(int globalIndex) {
        return base().historyElement(globalIndex);
    }

    /** The picture that starts at byte offset start of the file's pictures and the packs'; length is not needed. */
    public byte[] getBytes(int start, int length) {
        return base().bytesAt(start, packs());
    }

    /**
     * The open picture packs handed to the engine: the bases that the session's dictionary set
     * holds in its parameters (ResourceHolders by base id); released ones are left out.
     */
    public List<PlainDictionary> packs() {
        List<PlainDictionary> packs = new ArrayList<PlainDictionary>();
        DictionarySet set = wrapper.launcher == null ? null : wrapper.launcher.getDictionarySet();
        for (Object holder : set == null ? Collections.emptyList() : set.getParameters().values()) {
            JNIEngine pack = holder == null ? null : ((ResourceHolder) holder).getEngine();
            if (pack != null && pack.isOpen()) packs.add(pack.base());
        }
        return packs;
    }

    /** The data blob, else the picture, of entry globalIndex of the current list; empty when it has neither. */
    public byte[] getBlob(int globalIndex) {
        PlainDictionary b = base();
        PlainDictionary.WordList list = b.currentList();
        PlainDictionary.Entry e = list == null || globalIndex < 0 || globalIndex >= list.all.size() ? null : b.real(list.all.get(globalIndex));
        if (e != null && e.blob != null) return e.blob.clone();
        return e == null || e.picture < 0 || e.picture >= b.pictures.size() ? new byte[0] : b.pictures.get(e.picture).clone();
    }

    /** Drops the result lists of the last searches. */
    public void resetSearch() {
        base().resetSearch();
    }

    public EngineInfo getEngineInfo() {
        return new EngineInfo(base().info);
    }

    public int getDatabaseId() {
        return base().databaseId;
    }

    public int getDatabaseVersion() {
        return base().version;
    }

    public int getLanguageFrom() {
        PlainDictionary.WordList list = base().currentList();
        return list == null ? 0 : list.from;
    }

    public String getWordBase() {
        return base().databaseId + "." + base().version;
    }

    // ---- the names the game settings use ---------------------------------------------------------

    public void reset() {
        selectList(-1);
    }

    public int enterLevel(int listIndex) {
        return selectList(listIndex);
    }

    public int getItemCount() {
        return getWordCount();
    }

    public String getItemText(int localIndex, int variantPosition) {
        return getWord(localIndex, variantPosition);
    }

    public byte[] getItemData(int globalIndex) {
        return getBlob(globalIndex);
    }

    // ---- article sinks ------------------------------------------------------------------------

    public void setCallback(EngineCallback callback) {
        this.callback = callback;
    }

    public void setArticleBuilder(EngineCallback articleBuilder) {
        this.articleBuilder = articleBuilder;
    }

    public void setListener(EngineListener listener) {
        this.listener = listener;
    }

    public void setBlockFilter(BlockFilter blockFilter) {
        this.blockFilter = blockFilter;
    }

    public void setInputController(InputController controller) {
        wrapper.launcher = controller;
    }

    public void setSession(InputController controller) {
        setInputController(controller);
    }

    /**
     * The receivers of the next article: the filter, listener, callback and article builder that
     * are set, and the session when it takes articles.
     */
    public List<EngineCallback> getSinks() {
        List<EngineCallback> sinks = new java.util.ArrayList<EngineCallback>();
        for (EngineCallback sink : new EngineCallback[]{blockFilter, listener, callback, articleBuilder}) {
            if (sink != null) sinks.add(sink);
        }
        Object session = wrapper.launcher;
        if (session instanceof EngineCallback) sinks.add((EngineCallback) session);
        return sinks;
    }
}
