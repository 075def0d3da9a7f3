package com.evrivo.core;

import com.evrivo.translation.WordFormsDetector;
import com.evrivo.wrappers.engine.JNIEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * One entry of a word list as the screens show it: its place in the engine (list, index, path),
 * its text variants by variant id, its language pair and the options a screen sets before it opens
 * the entry. Dictionary builds it from the engine; bundles carry it serialized.
 */
public class WordItem implements Serializable, Cloneable
{
    private int dictionaryId;
    private String dictionaryKey;
    private int listIndex = -1;
    private int realListIndex = -1;
    private int index = -1;
    private int realGlobalIndex = -1;
    private int articleIndex = -1;
    private String word;
    private String lookupWord;
    private String searchQuery;
    private HashMap fields = new HashMap();
    private int localization;
    private boolean enabled = true;
    private int translationCount;
    private int sourceLanguage;
    private HashMap stylizedVariants = new HashMap();
    private boolean additionalInfo;
    private JNIEngine.eWordListType listType;
    private byte[] historyData;
    private LinkedList<Integer> path = new LinkedList<Integer>();
    private String pathText;
    private LanguagePair languagePair;
    private transient MorphologyMatch morphologyMatch;
    private int morphoIndex = -1;
    private List interactiveLinks = new ArrayList();
    private ArrayList practicePairs = new ArrayList();
    private boolean custom;
    private boolean fromSearch;
    private boolean hierarchy;
    private String timestamp;
    private boolean specialScript;
    private boolean highlight;
    private boolean selected;
    private boolean open;
    private boolean loaded;
    private boolean fullArticle = true;
    private boolean linksEnabled = true;
    private boolean soundEnabled = true;
    private int soundId = -1;
    private int pictureIndex = -1;
    private int iconIndex = -1;
    private ArrayList highlights = new ArrayList();
    private ArrayList anchors = new ArrayList();
    private ArticleReference reference;
    private WordDecoration decoration;
    private ItemState state = new ItemState();
    private NavigationFlags navigationFlags = new NavigationFlags();
    private SearchAttributes searchAttributes = new SearchAttributes();
    private Options articleOptions = new Options();
    private Options displayOptions = new Options();
    private Options renderOptions = new Options();
    private Options openOptions = new Options();
    private Header header = new Header();
    private NavigationPath navigationPath = new NavigationPath();
    private ViewState viewState = new ViewState();

    boolean temporary;
    private boolean external;
    private boolean virtual;
    private boolean hideBlocks;
    private boolean switchBlocks;
    private boolean directLink;
    /**
     * Set when the item's list links to another list that the user may browse.
     */
    public boolean linked;
    /**
     * Set when a lookup of the item found no entry.
     */
    public boolean notFound;
    /**
     * Set when the item is rendered as a flashcard side.
     */
    public boolean forFlashcard;

    /**
     * Whether the item's entry is shown expanded in a hierarchy list.
     */
    public static final class ViewState implements Serializable
    {
        private boolean expanded;

        public final boolean isExpanded()
        {
            return expanded;
        }

        public final void setExpanded(boolean expanded)
        {
            this.expanded = expanded;
        }
    }

    /**
     * Switches a screen reads when it shows or opens the item; all on by default.
     */
    public static final class Options implements Serializable
    {
        private boolean enabled = true;
        private boolean highlightEnabled = true;
        private boolean scrollEnabled = true;
        private boolean showHeader = true;
        private boolean addToHistory = true;

        public final boolean isEnabled() { return enabled; }
        public final void setEnabled(boolean enabled) { this.enabled = enabled; }
        public final boolean isHighlightEnabled() { return highlightEnabled; }
        public final void setHighlightEnabled(boolean highlightEnabled) { this.highlightEnabled = highlightEnabled; }
        public final boolean isScrollEnabled() { return scrollEnabled; }
        public final void setScrollEnabled(boolean scrollEnabled) { this.scrollEnabled = scrollEnabled; }
        public final boolean isShowHeader() { return showHeader; }
        public final void setShowHeader(boolean showHeader) { this.showHeader = showHeader; }
        public final boolean isAddToHistory() { return addToHistory; }
        public final void setAddToHistory(boolean addToHistory) { this.addToHistory = addToHistory; }
    }

    /**
     * The item's header: targetList is the language (the id of its list's dictionary) whose lists a
     * full-text result is looked up in; -1 when unknown.
     */
    public static final class Header implements Serializable
    {
        private final Properties properties = new Properties();

        public static final class Properties implements Serializable
        {
            public int targetList = -1;
        }

        public final Properties getProperties()
        {
            return properties;
        }
    }

    /**
     * The items opened on the way to this one.
     */
    public static final class NavigationPath implements Serializable
    {
        private final ArrayList entries = new ArrayList();

        public final List getEntries()
        {
            return entries;
        }
    }

    public WordItem()
    {
    }

    /**
     * An item that holds only the given text, for rows that stand in for entries.
     */
    public static WordItem fromText(String text)
    {
        return new TextWordItem(text);
    }

    /**
     * Returns a copy whose lists and options are its own.
     */
    public WordItem copy()
    {
        try
        {
            WordItem item = (WordItem) super.clone();
            item.fields = new HashMap(fields);
            item.stylizedVariants = new HashMap(stylizedVariants);
            item.path = new LinkedList(path);
            item.interactiveLinks = new ArrayList(interactiveLinks);
            item.practicePairs = new ArrayList(practicePairs);
            item.highlights = new ArrayList(highlights);
            item.anchors = new ArrayList(anchors);
            item.state = new ItemState(state);
            item.navigationFlags = new NavigationFlags(navigationFlags);
            item.articleOptions = copyOptions(articleOptions);
            item.displayOptions = copyOptions(displayOptions);
            item.renderOptions = copyOptions(renderOptions);
            item.openOptions = copyOptions(openOptions);
            item.header = new Header();
            item.header.properties.targetList = header.properties.targetList;
            item.navigationPath = new NavigationPath();
            item.navigationPath.entries.addAll(navigationPath.entries);
            item.viewState = new ViewState();
            item.viewState.expanded = viewState.expanded;
            return item;
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static Options copyOptions(Options source)
    {
        Options copy = new Options();
        copy.enabled = source.enabled;
        copy.highlightEnabled = source.highlightEnabled;
        copy.scrollEnabled = source.scrollEnabled;
        copy.showHeader = source.showHeader;
        copy.addToHistory = source.addToHistory;
        return copy;
    }

    public final int getDictionaryId() { return dictionaryId; }
    public final void setDictionaryId(int dictionaryId) { this.dictionaryId = dictionaryId; }

    /**
     * "databaseId.version" of the dictionary the item comes from.
     */
    public final String getDictionaryKey() { return dictionaryKey; }
    public final void setDictionaryKey(String dictionaryKey) { this.dictionaryKey = dictionaryKey; }
    public final int getListIndex() { return listIndex; }
    public final WordItem setListIndex(int listIndex) { this.listIndex = listIndex; return this; }
    public final int getRealListIndex() { return realListIndex; }
    public final void setRealListIndex(int realListIndex) { this.realListIndex = realListIndex; }
    public final int getIndex() { return index; }
    public final WordItem setIndex(int index) { this.index = index; return this; }
    public final int getRealGlobalIndex() { return realGlobalIndex; }
    public final void setRealGlobalIndex(int realGlobalIndex) { this.realGlobalIndex = realGlobalIndex; }
    public final int getArticleIndex() { return articleIndex; }
    public final void setArticleIndex(int articleIndex) { this.articleIndex = articleIndex; }
    public final String getWord() { return word; }
    public final WordItem setWord(String word) { this.word = word; return this; }

    /**
     * The text a lookup was made with, when it differs from the headword found.
     */
    public final String getMatchedWord() { return lookupWord; }
    public final void setLookupWord(String lookupWord) { this.lookupWord = lookupWord; }
    public final String getSearchQuery() { return searchQuery; }

    /**
     * Returns this item, set to be shown for the given query.
     */
    public final WordItem withQuery(String query) { searchQuery = query; return this; }
    public final void clearSearchQuery() { searchQuery = null; }

    /**
     * The entry's text variant with this engine variant id (0 headword, 1 translation, 2 phrase,
     * 3 secondary, 4 label, 6 language tag, 7 category, 9 display, 11 extra, 15 style, 17-25
     * extras); null when the list lacks it.
     */
    public final String getField(int variantId) { return (String) fields.get(Integer.valueOf(variantId)); }
    public final void setField(int variantId, String text) { fields.put(Integer.valueOf(variantId), text); }
    public final String getTranslation() { return getField(1); }
    public final void setTranslation(String text) { setField(1, text); }
    public final String getPhrase() { return getField(2); }
    public final void setPhrase(String text) { setField(2, text); }
    public final String getSecondaryText() { return getField(3); }
    public final void setSecondaryText(String text) { setField(3, text); }
    public final boolean hasSecondaryText() { return getSecondaryText() != null && getSecondaryText().length() > 0; }
    public final String getLabelText() { return getField(4); }
    public final void setLabelText(String text) { setField(4, text); }
    public final String getLanguageTag() { return getField(6); }
    public final void setLanguageTag(String text) { setField(6, text); }
    public final String getCategory() { return getField(7); }
    public final void setCategory(String text) { setField(7, text); }
    public final String getDisplayText() { return getField(9); }
    public final void setDisplayText(String text) { setField(9, text); }
    public final String getExtraText() { return getField(11); }
    public final void setExtraText(String text) { setField(11, text); }
    public final String getStyleName() { return getField(15); }
    public final void setStyleName(String text) { setField(15, text); }

    /**
     * Extra variants 0..8 stand for the engine's variant ids 17..25.
     */
    public final String getVariant(int i) { return getField(17 + i); }
    public final void setVariant(int i, String text) { setField(17 + i, text); }
    public final Object[] getStylizedVariant(int variantId) { return (Object[]) stylizedVariants.get(Integer.valueOf(variantId)); }
    public final void setStylizedVariant(int variantId, Object[] parts) { stylizedVariants.put(Integer.valueOf(variantId), parts); }

    public final int getLocalization() { return localization; }
    public final void setLocalization(int localization) { this.localization = localization; }

    /**
     * False for entries that the current (demo) licence leaves locked.
     */
    public final boolean isEnabled() { return enabled; }
    public final void setEnabled(boolean enabled) { this.enabled = enabled; }
    public final boolean isLocked() { return !enabled; }
    public final int getTranslationCount() { return translationCount; }
    public final void setTranslationCount(int translationCount) { this.translationCount = translationCount; }
    public final boolean hasArticle() { return translationCount > 0; }
    public final int getSourceLanguage() { return sourceLanguage; }
    public final void setSourceLanguage(int sourceLanguage) { this.sourceLanguage = sourceLanguage; }
    public final boolean isAdditionalInfo() { return additionalInfo; }
    public final void setAdditionalInfo(boolean additionalInfo) { this.additionalInfo = additionalInfo; }
    public final JNIEngine.eWordListType getListType() { return listType; }
    public final void setListType(JNIEngine.eWordListType listType) { this.listType = listType; }

    /**
     * The engine's blob that finds the entry again (history records keep it).
     */
    public final byte[] getHistoryData() { return historyData; }
    public final void setHistoryData(byte[] historyData) { this.historyData = historyData; }
    public final LinkedList<Integer> getPath() { return path; }
    public final void setPath(LinkedList path) { this.path = path == null ? new LinkedList<Integer>() : path; }
    public final void clearPath() { path = new LinkedList<Integer>(); pathText = null; }

    /**
     * The depth of the item in its list's hierarchy.
     */
    public final int getLevel() { return path.size(); }

    /**
     * An item inside a hierarchy level has a non-empty path.
     */
    public final boolean isNested() { return !path.isEmpty(); }
    public final String getPathText() { return pathText; }
    public final void setPathText(String pathText) { this.pathText = pathText; }
    public final LanguagePair getLanguagePair() { return languagePair; }
    public final void setLanguagePair(LanguagePair languagePair) { this.languagePair = languagePair; }
    public final MorphologyMatch getMorphologyMatch() { return morphologyMatch; }
    public final void setMorphologyMatch(MorphologyMatch morphologyMatch) { this.morphologyMatch = morphologyMatch; }
    public final boolean hasMorphology() { return morphologyMatch != null || WordFormsDetector.hasWordForms(this); }
    public final void clearMorphology() { morphologyMatch = null; morphoIndex = -1; }
    public final int getMorphoIndex() { return morphoIndex; }
    public final void setMorphoIndex(int morphoIndex) { this.morphoIndex = morphoIndex; }
    /**
     * The entries (PhrasePair) the article offers for pronunciation practice.
     */
    public final List getPracticePairs() { return practicePairs; }
    public final void setPracticePairs(List pairs) { practicePairs = pairs == null ? new ArrayList() : new ArrayList(pairs); }
    public final List getInteractiveLinks() { return interactiveLinks; }
    public final void setInteractiveLinks(List interactiveLinks) { this.interactiveLinks = interactiveLinks; }

    /**
     * Set on items of result lists that this Dictionary's own searches made.
     */
    public final boolean isCustom() { return custom; }
    public final void setCustom(boolean custom) { this.custom = custom; }

    /**
     * Set on items of search-result lists, whose real list and global index lead to the entry.
     */
    public final boolean isFromSearch() { return fromSearch; }
    public final void setFromSearch(boolean fromSearch) { this.fromSearch = fromSearch; }

    /**
     * A hierarchy item is a folder whose children form the next level.
     */
    public final boolean isHierarchy() { return hierarchy; }
    public final WordItem setHierarchy(boolean hierarchy) { this.hierarchy = hierarchy; return this; }
    public final boolean isHighlightable() { return !hierarchy; }
    public final String getTimestamp() { return timestamp; }
    public final void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public final boolean isSpecialScript() { return specialScript; }
    public final void markSpecialScript() { specialScript = true; }
    public final boolean isHighlight() { return highlight; }
    public final void setHighlight(boolean highlight) { this.highlight = highlight; }
    public final List getHighlights() { return highlights; }

    /**
     * The parts of the text to mark; null clears them.
     */
    public final void setHighlights(Collection highlights) { this.highlights = highlights == null ? new ArrayList() : new ArrayList(highlights); }
    public final void clearHighlights() { highlights.clear(); }
    public final List getAnchors() { return anchors; }
    public final void clearAnchors() { anchors.clear(); }
    public final boolean isSelected() { return selected; }
    public final void setSelected(boolean selected) { this.selected = selected; }
    public final boolean isOpen() { return open; }
    public final void setOpen(boolean open) { this.open = open; }
    public final boolean isLoaded() { return loaded; }

    /**
     * Marks the item's details as read; setLoaded(false) asks for a new read.
     */
    public final void loadDetails() { loaded = true; }
    public final void setLoaded(boolean loaded) { this.loaded = loaded; }
    public final boolean isFullArticle() { return fullArticle; }
    public final void setFullArticle(boolean fullArticle) { this.fullArticle = fullArticle; }
    public final boolean areLinksEnabled() { return linksEnabled; }
    public final void disableLinks() { linksEnabled = false; }
    public final void disableSound() { soundEnabled = false; }
    public final void resetSoundState() { soundEnabled = true; }
    public final int getSoundId() { return soundId; }

    /**
     * The index of the word's recording in the sound base of its language; -1 when it has none.
     */
    public final void setSoundId(int soundId) { this.soundId = soundId; }
    public final boolean hasSound() { return soundEnabled && soundId != -1; }
    public final int getPictureIndex() { return pictureIndex; }
    public final boolean isPicture() { return pictureIndex != -1; }
    public final int getIconIndex() { return iconIndex; }
    /**
     * Set when the item stands in for another entry (a cross-reference).
     */
    public final boolean hasReference() { return reference != null; }

    /**
     * The entry to open for this item: the referenced one, else the item's own.
     */
    public final ArticleReference getReference()
    {
        if (reference != null)
        {
            return reference;
        }
        return new ArticleReference(realListIndex != -1 ? realListIndex : listIndex, realGlobalIndex != -1 ? realGlobalIndex : index, word);
    }
    public final void setReference(ArticleReference reference) { this.reference = reference; }

    /**
     * The item the reference leads to; null without a reference.
     */
    public final WordItem getReferencedItem()
    {
        return reference == null ? null : new WordItem().setWord(reference.word).setListIndex(reference.listIndex).setIndex(reference.index);
    }
    public final WordDecoration getDecoration() { return decoration; }
    public final void setDecoration(WordDecoration decoration) { this.decoration = decoration; }
    public final ItemState getState() { return state; }
    public final void setItemState(ItemState state) { this.state = state; }
    public final NavigationFlags getNavigationFlags() { return navigationFlags; }
    public final void setNavigationFlags(NavigationFlags navigationFlags) { this.navigationFlags = navigationFlags; }
    public final SearchAttributes getSearchAttributes() { return searchAttributes; }
    public final Options getArticleOptions() { return articleOptions; }
    public final Options getDisplayOptions() { return displayOptions; }
    public final Options getRenderOptions() { return renderOptions; }
    public final Options getOpenOptions() { return openOptions; }
    public final Header getHeader() { return header; }
    public final NavigationPath getNavigationPath() { return navigationPath; }
    public final ViewState getViewState() { return viewState; }

    /**
     * The text a screen titles the item with: the display text, else the headword.
     */
    public final String getTitle()
    {
        String display = getDisplayText();
        return display != null && display.length() > 0 ? display : word;
    }

    /**
     * Set on items that stand in for entries and lead to none (placeholders).
     */
    public final boolean isTemporary() { return temporary; }

    /**
     * Set on an item that comes from outside the current dictionary set.
     */
    public final boolean isExternal() { return external; }
    public final void setExternal(boolean external) { this.external = external; }

    /**
     * Set on rows of the app's own (not the dictionary's) lists.
     */
    public final boolean isVirtual() { return virtual; }
    public final void setVirtual(boolean virtual) { this.virtual = virtual; }

    /**
     * Whether the rendered article has blocks the user may hide, or switch.
     */
    public final boolean hasHideBlocks() { return hideBlocks; }
    public final void setHideBlocks(boolean hideBlocks) { this.hideBlocks = hideBlocks; }
    public final boolean hasSwitchBlocks() { return switchBlocks; }
    public final void setSwitchBlocks(boolean switchBlocks) { this.switchBlocks = switchBlocks; }

    /**
     * Set on an item opened from a link that names its entry exactly, so no chooser is shown.
     */
    public final boolean isDirectLink() { return directLink; }
    public final void setDirectLink(boolean directLink) { this.directLink = directLink; }

    /**
     * An item with neither text nor a place in a list.
     */
    public final boolean isEmpty() { return word == null && index == -1 && realGlobalIndex == -1; }
}
