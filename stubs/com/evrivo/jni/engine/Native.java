// Stand-in for the native dictionary engine's low-level calls (no native library here). Every call
// takes the engine id first, as the native one does; the answers are computed from the plain
// dictionary file that the owning JNIEngine opened (see wrappers.engine.PlainDictionary). Searches
// make new result lists after the file's own lists and select them. Members that only the native
// library could serve (sound buffers, style tables, article scripts) answer plainly, with no data.
package com.evrivo.jni.engine;

import com.evrivo.wrappers.engine.AlphabetType;
import com.evrivo.wrappers.engine.JNIEngine;
import com.evrivo.wrappers.engine.PlainDictionary;
import com.evrivo.wrappers.engine.PlainDictionary.Entry;
import com.evrivo.wrappers.engine.PlainDictionary.WordList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class Native {

    private static int nextId = 1;

    private final JNIEngine owner;
    private final int id;

    public Native(JNIEngine owner) {
        this.owner = owner;
        synchronized (Native.class) {
            this.id = nextId++;
        }
    }

    /** The version of this stand-in. */
    public static int getEngineVersion() {
        return 1;
    }

    public int getId() {
        return id;
    }

    private PlainDictionary base() {
        return owner.base();
    }

    private Entry entry(int listIndex, int globalIndex) {
        WordList list = base().list(listIndex);
        return list == null || globalIndex < 0 || globalIndex >= list.all.size() ? null : list.all.get(globalIndex);
    }

    /** The list whose entries a path or a search refers to: a result list's origin, else the list. */
    private int ownList(int listIndex) {
        WordList list = base().list(listIndex);
        while (list != null && list.origin >= 0 && listIndex >= base().baseListCount) {
            listIndex = list.origin;
            list = base().list(listIndex);
        }
        return listIndex;
    }

    // ---- the file ---------------------------------------------------------------------------------

    public int getDictionaryID(int id) {
        return base().databaseId;
    }

    public int getBrand(int id) {
        return base().brand;
    }

    public int getLanguageTo(int id) {
        WordList list = base().currentList();
        return list == null ? 0 : list.to;
    }

    public int getRealNumberOfVariants(int id) {
        WordList list = base().currentList();
        return list == null ? 0 : list.variants.length;
    }

    // ---- entries of the current level --------------------------------------------------------------

    public int localIndex2GlobalIndex(int id, int localIndex) {
        Entry e = base().at(localIndex);
        return e == null ? -1 : e.global;
    }

    /** The text of variant position of the current word, as one plain run. */
    public Object[] getCurrentWordStylizedVariant(int id, int position) {
        PlainDictionary b = base();
        String text = b.variant(b.currentWord, b.current, position);
        return text == null ? null : new Object[]{text};
    }

    public int getRealListIndex(int id, int localIndex) {
        PlainDictionary b = base();
        Entry e = b.at(localIndex);
        return e == null ? -1 : b.realList(e, b.current);
    }

    public int getRealGlobalIndex(int id, int localIndex) {
        PlainDictionary b = base();
        Entry e = b.real(b.at(localIndex));
        return e == null ? -1 : e.global;
    }

    /** {list, global index} of the entry that entry globalIndex of the list stands for. */
    public int[] getRealIndexes(int id, int listIndex, int globalIndex) {
        PlainDictionary b = base();
        Entry e = entry(listIndex, globalIndex);
        Entry r = b.real(e);
        return r == null ? new int[]{-1, -1} : new int[]{b.realList(e, listIndex), r.global};
    }

    public String getMixedLanguages(int id, int listIndex) {
        WordList list = base().list(listIndex);
        return list == null ? null : list.mixed;
    }

    public boolean isMixedList(int id, int listIndex) {
        return getMixedLanguages(id, listIndex) != null;
    }

    public String getWordByIndexByListIndex(int id, int listIndex, int globalIndex, int position) {
        return base().variant(entry(listIndex, globalIndex), listIndex, position);
    }

    /** The headwords of the folders above entry globalIndex, joined by separator. */
    public String getPathByGlobalIndex(int id, int globalIndex, String separator, int depth) {
        PlainDictionary b = base();
        int listIndex = ownList(b.current);
        Entry e = entry(listIndex, globalIndex);
        if (e == null) return null;
        LinkedList<String> names = new LinkedList<String>();
        for (Entry p = e.parent; p != null; p = p.parent) names.addFirst(b.headword(p, listIndex));
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            if (text.length() > 0) text.append(separator);
            text.append(name);
        }
        return text.toString();
    }

    public LinkedList getPathsByGlobalIndexAndList(int id, int listIndex, int globalIndex) {
        return base().pathOf(listIndex, globalIndex);
    }

    public LinkedList getCurrentPath(int id) {
        return new LinkedList<Integer>(base().path);
    }

    /**
     * Follows a link (list, global index): selects its list, enters the level that holds the entry
     * and gives its index there; -1 when the list has no such entry.
     */
    public int getIdByLink(int id, int listIndex, int globalIndex, int kind) {
        if (entry(listIndex, globalIndex) == null || base().selectList(listIndex) < 0) return -1;
        LinkedList<Integer> path = base().pathOf(listIndex, globalIndex);
        int localIndex = path.removeLast();
        base().path.clear();
        base().path.addAll(path);
        return localIndex;
    }

    /** The file has no separator entries. */
    public boolean isSeparator(int id, int localIndex) {
        return false;
    }

    public boolean isListSorted(int id, int listIndex) {
        WordList list = base().list(listIndex);
        return list != null && list.sorted;
    }

    public int getTotalWordCount(int id, int listIndex) {
        WordList list = base().list(listIndex);
        return list == null ? 0 : list.all.size();
    }

    /** 1 for an entry with an article, else 0. */
    public int getNumberOfTranslations(int id, int localIndex) {
        PlainDictionary b = base();
        Entry e = b.real(b.at(localIndex));
        return e == null || e.article.isEmpty() ? 0 : 1;
    }

    public boolean hasTranslation(int id, int localIndex) {
        return getNumberOfTranslations(id, localIndex) > 0;
    }

    // ---- finding ------------------------------------------------------------------------------------

    /** The nearest entry at or after text in the current level. */
    public int getWordByText(int id, String text) {
        return base().nearest(text);
    }

    /** The entry whose headword reduces to the same letters as text (getStrOfMass), or -1. */
    public int getWordByTextExtended(int id, String text, boolean flag, int from) {
        return base().findMass(text);
    }

    public int getScrollIndex(int id, int listIndex, String text) {
        PlainDictionary b = base();
        WordList list = b.list(listIndex);
        if (list == null || list.roots.isEmpty()) return -1;
        for (int i = 0; i < list.roots.size(); i++) {
            if (b.collate(b.headword(list.roots.get(i), listIndex), text) >= 0) return i;
        }
        return list.roots.size() - 1;
    }

    /** Lower case, without accents, letters and digits only. */
    public String getStrOfMass(int id, String text, int a, int b) {
        return PlainDictionary.mass(text);
    }

    public LinkedList<String> tokenizeStringByDatabaseDelims(int id, String text) {
        return PlainDictionary.tokens(text);
    }

    /** The AlphabetType code (its ordinal) of the first letter that tells a script apart. */
    public int getAlphabetTypeByText(int id, String text) {
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                Character.UnicodeScript script = Character.UnicodeScript.of(text.charAt(i));
                if (script == Character.UnicodeScript.HAN) return AlphabetType.EAlphabet_Chin_Hierogliph.ordinal();
                if (script == Character.UnicodeScript.HIRAGANA || script == Character.UnicodeScript.KATAKANA) {
                    return AlphabetType.EAlphabet_Japa_Kana.ordinal();
                }
                if (script == Character.UnicodeScript.HANGUL) return AlphabetType.EAlphabet_Kore_Hangul.ordinal();
            }
        }
        return AlphabetType.EAlphabet_Unknown.ordinal();
    }

    /** The first letters of the list's headwords, upper case, in order. */
    public char[] getCurrentAlphabetForList(int id, int listIndex) {
        PlainDictionary b = base();
        WordList list = b.list(listIndex);
        Set<Character> letters = new TreeSet<Character>();
        if (list != null) {
            for (Entry e : list.roots) {
                String mass = PlainDictionary.mass(b.headword(e, listIndex));
                if (!mass.isEmpty()) letters.add(Character.valueOf(Character.toUpperCase(mass.charAt(0))));
            }
        }
        char[] result = new char[letters.size()];
        int i = 0;
        for (Character c : letters) result[i++] = c.charValue();
        return result;
    }

    // ---- localizations: the file has one ------------------------------------------------------------

    public int getNumberOfLocalization(int id) {
        return 1;
    }

    public int getLocalizationCodeByIndex(int id, int index) {
        WordList list = base().currentList();
        return index == 0 && list != null ? list.from : -1;
    }

    public int setLocalizationByIndex(int id, int index) {
        return index == 0 ? 0 : -1;
    }

    // ---- direction ----------------------------------------------------------------------------------

    /** The DICTIONARY list that translates the other way round from the list, or -1. */
    private int reverseList(int listIndex) {
        PlainDictionary b = base();
        WordList list = b.list(listIndex);
        if (list == null) return -1;
        for (int i = 0; i < b.baseListCount; i++) {
            WordList other = b.lists.get(i);
            if (i != listIndex && other.type == list.type && other.from == list.to && other.to == list.from) return i;
        }
        return -1;
    }

    /** Selects the reverse list when text is no headword of the current list but one of that list. */
    public boolean switchDirection(int id, String text) {
        PlainDictionary b = base();
        int reverse = reverseList(b.current);
        if (reverse < 0 || text == null || b.findCollated(text) >= 0) return false;
        int previous = b.current;
        b.selectList(reverse);
        if (b.findCollated(text) >= 0) return true;
        b.selectList(previous);
        return false;
    }

    public boolean switchCurrentDirection(int id) {
        int reverse = reverseList(base().current);
        return reverse >= 0 && base().selectList(reverse) == 0;
    }

    // ---- searches -----------------------------------------------------------------------------------

    /** Makes the result list from the sources and selects it; 0, or -1 when that fails. */
    private int runSearch(int[] sources, JNIEngine.eWordListType type, PlainDictionary.Test test, int max) {
        final com.evrivo.core.SearchResultListener listener = owner.callbacks.searchCallback;
        PlainDictionary.SearchProgress progress = listener == null ? null : new PlainDictionary.SearchProgress() {
            @Override
            public boolean onResult(int count) {
                return listener.onResult(count);
            }
        };
        int result = base().search(sources, type, test, max, progress);
        return result < 0 ? -1 : base().selectList(result);
    }

    /** Like runSearch, but returns the new CUSTOM list's index, -1 (and no list) when nothing is found. */
    private int customSearch(int[] sources, PlainDictionary.Test test) {
        PlainDictionary b = base();
        int result = b.search(sources, JNIEngine.eWordListType.CUSTOM, test, 0, null);
        if (result >= 0 && b.lists.get(result).all.isEmpty()) {
            b.removeList(result);
            return -1;
        }
        return result;
    }

    /** The list a search of the current list reads: the one a "search=" list names, else itself. */
    private int searchTarget(int listIndex) {
        WordList list = base().list(listIndex);
        return list != null && list.searchList >= 0 ? list.searchList : listIndex;
    }

    /** * stands for any letters, ? for one; a query without them matches headwords it begins. */
    public int prepareQueryAndDoWildCardSearch(int id, int listIndex, String query, int max, boolean flag, Object extra) {
        if (query == null || query.trim().isEmpty()) return -1;
        String pattern = query.indexOf('*') < 0 && query.indexOf('?') < 0 ? query + "*" : query;
        final String plain = fold(pattern);
        return runSearch(new int[]{searchTarget(listIndex)}, JNIEngine.eWordListType.REGULAR_SEARCH, new PlainDictionary.Test() {
            @Override
            public int rank(String headword, Entry real) {
                return headword != null && PlainDictionary.wildcardMatch(plain, fold(headword)) ? 0 : -1;
            }
        }, max);
    }

    /** Lower case without accents, other characters kept. */
    private static String fold(String text) {
        String plain = java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFD);
        return plain.replaceAll("\\p{M}", "").toLowerCase();
    }

    /** Headwords within a few edits of the query, nearest first. */
    public int doFuzzySearch(int id, String query, int max, int flags) {
        if (query == null || query.trim().isEmpty()) return -1;
        final String key = PlainDictionary.mass(query);
        final int limit = Math.max(1, (key.length() + 2) / 3);
        return runSearch(new int[]{searchTarget(base().current)}, JNIEngine.eWordListType.REGULAR_SEARCH, new PlainDictionary.Test() {
            @Override
            public int rank(String headword, Entry real) {
                int d = PlainDictionary.distance(key, PlainDictionary.mass(headword));
                return d <= limit ? d : -1;
            }
        }, max);
    }

    /** Headwords made of the same letters as the query. */
    public int doAnagramSearch(int id, String query) {
        if (query == null || PlainDictionary.mass(query).isEmpty()) return -1;
        final String letters = PlainDictionary.sortedLetters(query);
        return runSearch(new int[]{searchTarget(base().current)}, JNIEngine.eWordListType.REGULAR_SEARCH, new PlainDictionary.Test() {
            @Override
            public int rank(String headword, Entry real) {
                return PlainDictionary.sortedLetters(headword).equals(letters) ? 0 : -1;
            }
        }, 0);
    }

    /**
     * Suggestions for a misspelt query: other headwords one or two edits away, nearest first. A
     * blank query, or one that a headword begins with, is not misspelt: its result list is empty.
     */
    public int doSpellingSearch(int id, String query) {
        final String key = PlainDictionary.mass(query);
        int target = searchTarget(base().current);
        if (base().list(target) == null) return -1;
        boolean begun = key.isEmpty();
        for (Entry e : base().list(target).all) begun |= PlainDictionary.mass(base().headword(e, target)).startsWith(key);
        final boolean misspelt = !begun;
        return runSearch(new int[]{target}, JNIEngine.eWordListType.REGULAR_SEARCH, new PlainDictionary.Test() {
            @Override
            public int rank(String headword, Entry real) {
                int d = PlainDictionary.distance(key, PlainDictionary.mass(headword));
                return misspelt && d > 0 && d <= 2 ? d : -1;
            }
        }, 10);
    }

    /** Entries whose texts or article hold every word of the query. */
    public int doFullTextSearch(int id, String query, int max) {
        final LinkedList<String> words = PlainDictionary.tokens(query);
        if (words.isEmpty()) return -1;
        return runSearch(new int[]{searchTarget(base().current)}, JNIEngine.eWordListType.REGULAR_SEARCH, new PlainDictionary.Test() {
            @Override
            public int rank(String headword, Entry real) {
                Set<String> entryWords = PlainDictionary.words(real);
                for (String w : words) {
                    if (!entryWords.contains(PlainDictionary.mass(w))) return -1;
                }
                return PlainDictionary.mass(headword).equals(PlainDictionary.mass(words.getFirst())) ? 0 : 1;
            }
        }, max);
    }

    /**
     * The query's words joined by spaces; forms gets them with their word forms (from the file's
     * morphology lists) for highlighting.
     */
    public String prepareQueryForFullTextSearch(int id, String query, int listIndex, com.evrivo.morphology.jni.Native morphology, HashSet forms) {
        LinkedList<String> words = PlainDictionary.tokens(query);
        if (words.isEmpty()) return null;
        StringBuilder text = new StringBuilder();
        WordList list = base().list(listIndex);
        for (String w : words) {
            if (text.length() > 0) text.append(' ');
            text.append(w);
            if (forms == null) continue;
            forms.add(w);
            Object[] all = list == null ? null : base().wordForms(w, list.from);
            if (all == null && morphology != null) all = morphology.wordForms(w);
            if (all != null) for (int i = 0; i < all.length; i += 2) forms.add(all[i]);
        }
        return text.toString();
    }

    /** The query's words and their word forms, for sortSearchListRelevant. */
    public Object[] prepareQueryForSortingSearchResults(int id, String query, com.evrivo.morphology.jni.Native morphology) {
        List<Object> out = new ArrayList<Object>();
        for (String w : PlainDictionary.tokens(query)) {
            out.add(w);
            Object[] all = morphology == null ? null : morphology.wordForms(w);
            if (all != null) for (int i = 0; i < all.length; i += 2) out.add(all[i]);
        }
        return out.toArray();
    }

    public Object[] prepareQueryForSortingSearchResults(int id, String query, int language) {
        List<Object> out = new ArrayList<Object>();
        for (String w : PlainDictionary.tokens(query)) {
            out.add(w);
            Object[] all = base().wordForms(w, language);
            if (all != null) for (int i = 0; i < all.length; i += 2) out.add(all[i]);
        }
        return out.toArray();
    }

    /**
     * Orders result list listIndex: headwords equal to the query or one of forms first, then those
     * that begin with it, then the rest, each group in its former order. 0, or -1 without the list.
     */
    public int sortSearchListRelevant(int id, final int listIndex, String query, Object[] forms, int flags) {
        final PlainDictionary b = base();
        WordList list = b.list(listIndex);
        if (list == null || listIndex < b.baseListCount) return -1;
        final String key = PlainDictionary.mass(query);
        final Set<String> equal = new HashSet<String>();
        equal.add(key);
        if (forms != null) for (Object f : forms) if (f instanceof String) equal.add(PlainDictionary.mass((String) f));
        Collections.sort(list.roots, new Comparator<Entry>() {
            @Override
            public int compare(Entry x, Entry y) {
                return rank(x) - rank(y);
            }

            private int rank(Entry e) {
                String h = PlainDictionary.mass(b.headword(e, listIndex));
                return equal.contains(h) ? 0 : h.startsWith(key) ? 1 : 2;
            }
        });
        PlainDictionary.number(list);
        return 0;
    }

    /** In the current (AUXILIARY_SEARCH) list: entries whose headword begins with the query, as a CUSTOM list. */
    public int searchByAuxiliarySearchList(int id, String query, int group, int currentGroup, int flags) {
        final String key = PlainDictionary.mass(query);
        if (key.isEmpty()) return -1;
        return customSearch(new int[]{searchTarget(base().current)}, new PlainDictionary.Test() {
            @Override
            public int rank(String headword, Entry real) {
                return PlainDictionary.mass(headword).startsWith(key) ? 0 : -1;
            }
        });
    }

    /** In every DICTIONARY_FOR_SEARCH list: headwords that begin with the query, as a CUSTOM list. */
    public int searchByDictionaryForSearchList(int id, String query, com.evrivo.morphology.jni.Native morphology) {
        final String key = PlainDictionary.mass(query);
        PlainDictionary b = base();
        List<Integer> sources = new ArrayList<Integer>();
        for (int i = 0; i < b.baseListCount; i++) {
            if (b.lists.get(i).type == JNIEngine.eWordListType.DICTIONARY_FOR_SEARCH) sources.add(Integer.valueOf(i));
        }
        if (key.isEmpty() || sources.isEmpty()) return -1;
        return customSearch(toArray(sources), new PlainDictionary.Test() {
            @Override
            public int rank(String headword, Entry real) {
                String h = PlainDictionary.mass(headword);
                return h.equals(key) ? 0 : h.startsWith(key) ? 1 : -1;
            }
        });
    }

    /** In the DICTIONARY and CATALOG lists of the language group: headwords that hold the query, as a CUSTOM list. */
    public int advancedHeadwordSearch(int id, String query, int group, com.evrivo.morphology.jni.Native morphology) {
        final String key = PlainDictionary.mass(query);
        PlainDictionary b = base();
        List<Integer> sources = new ArrayList<Integer>();
        for (int i = 0; i < b.baseListCount; i++) {
            WordList l = b.lists.get(i);
            if ((l.type == JNIEngine.eWordListType.DICTIONARY || l.type == JNIEngine.eWordListType.CATALOG) && l.from == group) {
                sources.add(Integer.valueOf(i));
            }
        }
        if (key.isEmpty() || sources.isEmpty()) return -1;
        return customSearch(toArray(sources), new PlainDictionary.Test() {
            @Override
            public int rank(String headword, Entry real) {
                String h = PlainDictionary.mass(headword);
                return h.equals(key) ? 0 : h.contains(key) ? 1 : -1;
            }
        });
    }

    private static int[] toArray(List<Integer> values) {
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) result[i] = values.get(i).intValue();
        return result;
    }

    /** A CUSTOM list with the first hit of each headword of result list listIndex; its index. */
    public int groupSearchResultByHeadwords(int id, int listIndex) {
        final PlainDictionary b = base();
        WordList source = b.list(listIndex);
        if (source == null) return -1;
        final Set<String> seen = new HashSet<String>();
        return b.search(new int[]{listIndex}, JNIEngine.eWordListType.CUSTOM, new PlainDictionary.Test() {
            @Override
            public int rank(String headword, Entry real) {
                return seen.add(PlainDictionary.mass(headword)) ? 0 : -1;
            }
        }, 0, null);
    }

    /** Orders result list listIndex by the text of variant variantId; 0, or -1 without the list. */
    public int sortResultByVariantType(int id, final int listIndex, int variantId) {
        final PlainDictionary b = base();
        WordList list = b.list(listIndex);
        if (list == null || listIndex < b.baseListCount) return -1;
        final int position = PlainDictionary.variantPosition(list, variantId);
        Collections.sort(list.roots, new Comparator<Entry>() {
            @Override
            public int compare(Entry x, Entry y) {
                String a = b.variant(x, listIndex, position);
                String c = b.variant(y, listIndex, position);
                return b.collate(a, c);
            }
        });
        PlainDictionary.number(list);
        return 0;
    }

    public void removeCustomList(int id, int listIndex) {
        base().removeList(listIndex);
    }

    /**
     * Puts the children of the folder that entry globalIndex of result list listIndex stands for
     * right after it; the number added (0 for no folder).
     */
    public int uncoverHierarchy(int id, int listIndex, int globalIndex) {
        PlainDictionary b = base();
        WordList list = b.list(listIndex);
        Entry shown = entry(listIndex, globalIndex);
        Entry real = b.real(shown);
        if (list == null || real == null || shown.refList < 0 || real.children.isEmpty()) return 0;
        int realList = b.realList(shown, listIndex);
        int at = list.roots.indexOf(shown);
        if (at < 0) return 0;
        List<Entry> added = new ArrayList<Entry>();
        for (Entry child : real.children) {
            Entry hit = new Entry();
            hit.refList = realList;
            hit.refGlobal = child.global;
            added.add(hit);
        }
        list.roots.addAll(at + 1, added);
        PlainDictionary.number(list);
        return added.size();
    }

    /** The number of entries under the folder that entry globalIndex of the list stands for. */
    public int checkSubwordsState(int id, int listIndex, int globalIndex) {
        Entry real = base().real(entry(listIndex, globalIndex));
        return real == null ? -1 : real.children.size();
    }

    // ---- word forms ---------------------------------------------------------------------------------

    /** Flat (form, Short tag) pairs from the file's morphology lists; tag 0 marks a base form. */
    public Object[] getWordFormsInternalMorpho(int id, String word, int language) {
        return base().wordForms(word, language);
    }

    /** The same pairs from a separate morphology module; null without one. */
    public Object[] getWordFormsExternalMorpho(int id, String word, com.evrivo.morphology.jni.Native morphology) {
        return morphology == null ? null : morphology.wordForms(word);
    }

    // ---- history, pictures, articles -------------------------------------------------------------------

    /** The global index of the entry that a history blob names, -1 when it is gone. */
    public int checkHistoryElementRaw(int id, byte[] blob) {
        return base().checkHistoryElement(blob);
    }

    /** Picture pictureIndex of the file, or null. */
    public byte[] getWordPicture(int id, int pictureIndex, int kind) {
        List<byte[]> pictures = base().pictures;
        return pictureIndex >= 0 && pictureIndex < pictures.size() ? pictures.get(pictureIndex).clone() : null;
    }

    /** Hands the article of entry globalIndex of the current list to the sinks set on the engine; -1 without one. */
    public int translateWord(int id, int globalIndex) {
        return base().translate(globalIndex, owner.getSinks(), owner.packs());
    }

    /** The file carries no article script. */
    public String getArticlesJavaScript(int id) {
        return "";
    }

    /** The file carries no style table; article pieces name their style. */
    public List getStyleInfo(int id) {
        return new ArrayList();
    }

    /** Sound comes from separate sound bases, which the stand-in does not play. */
    public void setSpeexBuffer(byte[] data, int length) {
    }
}
