package com.evrivo.core;

import com.evrivo.wrappers.engine.JNIEngine;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * One entry of a word list as the screens show it: its place in the engine (list, index, path),
 * its text variants and its language pair. Dictionary builds it from the engine.
 */
public class WordItem
{
    private int dictionaryId;
    private String dictionaryKey;
    private int listIndex = -1;
    private int realListIndex = -1;
    private int index = -1;
    private int realGlobalIndex = -1;
    private int articleIndex = -1;
    private String headword;
    private String secondaryText;
    private String labelText;
    private String phrase;
    private String translation;
    private String displayText;
    private String languageTag;
    private String extraText;
    private int localization;
    private boolean enabled = true;
    private String category;
    private int translationCount;
    private int sourceLanguage;
    private String styleName;
    private final String[] variants = new String[9];
    private final java.util.Map stylizedVariants = new java.util.HashMap();
    private boolean additionalInfo;
    private JNIEngine.eWordListType listType;
    private byte[] historyData;
    private LinkedList path = new LinkedList();
    private String pathText;
    private LanguagePair languagePair;
    private MorphologyMatch morphologyMatch;
    private List interactiveLinks = new ArrayList();
    private boolean custom;
    private long timestamp;
    private boolean specialScript;
    private final List highlights = new ArrayList();
    private final List anchors = new ArrayList();
    private final ViewState viewState = new ViewState();

    /**
     * Whether the item's entry is shown expanded in a hierarchy list.
     */
    public static final class ViewState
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

    public WordItem()
    {
    }

    public final int getDictionaryId() { return dictionaryId; }
    public final void setDictionaryId(int dictionaryId) { this.dictionaryId = dictionaryId; }
    public final String getDictionaryKey() { return dictionaryKey; }
    public final void setDictionaryKey(String dictionaryKey) { this.dictionaryKey = dictionaryKey; }
    public final int getListIndex() { return listIndex; }
    public final void setListIndex(int listIndex) { this.listIndex = listIndex; }
    public final int getRealListIndex() { return realListIndex; }
    public final void setRealListIndex(int realListIndex) { this.realListIndex = realListIndex; }
    public final int getIndex() { return index; }
    public final void setIndex(int index) { this.index = index; }
    public final int getRealGlobalIndex() { return realGlobalIndex; }
    public final void setRealGlobalIndex(int realGlobalIndex) { this.realGlobalIndex = realGlobalIndex; }
    public final int getArticleIndex() { return articleIndex; }
    public final void setArticleIndex(int articleIndex) { this.articleIndex = articleIndex; }
    public final String getHeadword() { return headword; }
    public final void setHeadword(String headword) { this.headword = headword; }
    public final String getSecondaryText() { return secondaryText; }
    public final void setSecondaryText(String secondaryText) { this.secondaryText = secondaryText; }
    public final String getLabelText() { return labelText; }
    public final void setLabelText(String labelText) { this.labelText = labelText; }
    public final String getPhrase() { return phrase; }
    public final void setPhrase(String phrase) { this.phrase = phrase; }
    public final String getTranslation() { return translation; }
    public final void setTranslation(String translation) { this.translation = translation; }
    public final String getDisplayText() { return displayText; }
    public final void setDisplayText(String displayText) { this.displayText = displayText; }
    public final String getLanguageTag() { return languageTag; }
    public final void setLanguageTag(String languageTag) { this.languageTag = languageTag; }
    public final String getExtraText() { return extraText; }
    public final void setExtraText(String extraText) { this.extraText = extraText; }
    public final int getLocalization() { return localization; }
    public final void setLocalization(int localization) { this.localization = localization; }
    public final boolean isEnabled() { return enabled; }
    public final void setEnabled(boolean enabled) { this.enabled = enabled; }
    public final String getCategory() { return category; }
    public final void setCategory(String category) { this.category = category; }
    public final int getTranslationCount() { return translationCount; }
    public final void setTranslationCount(int translationCount) { this.translationCount = translationCount; }
    public final int getSourceLanguage() { return sourceLanguage; }
    public final void setSourceLanguage(int sourceLanguage) { this.sourceLanguage = sourceLanguage; }
    public final String getStyleName() { return styleName; }
    public final void setStyleName(String styleName) { this.styleName = styleName; }

    /**
     * Extra variants 0..8 stand for the engine's variant ids 17..25.
     */
    public final String getVariant(int i) { return variants[i]; }
    public final void setVariant(int i, String text) { variants[i] = text; }
    public final Object[] getStylizedVariant(int variantId) { return (Object[]) stylizedVariants.get(Integer.valueOf(variantId)); }
    public final void setStylizedVariant(int variantId, Object[] parts) { stylizedVariants.put(Integer.valueOf(variantId), parts); }

    public final boolean isAdditionalInfo() { return additionalInfo; }
    public final void setAdditionalInfo(boolean additionalInfo) { this.additionalInfo = additionalInfo; }
    public final JNIEngine.eWordListType getListType() { return listType; }
    public final void setListType(JNIEngine.eWordListType listType) { this.listType = listType; }
    public final byte[] getHistoryData() { return historyData; }
    public final void setHistoryData(byte[] historyData) { this.historyData = historyData; }
    public final LinkedList getPath() { return path; }
    public final void setPath(LinkedList path) { this.path = path == null ? new LinkedList() : path; }
    public final void clearPath() { path = new LinkedList(); pathText = null; }

    /**
     * An item inside a hierarchy level has a non-empty path.
     */
    public final boolean isNested() { return path != null && !path.isEmpty(); }
    public final String getPathText() { return pathText; }
    public final void setPathText(String pathText) { this.pathText = pathText; }
    public final LanguagePair getLanguagePair() { return languagePair; }
    public final void setLanguagePair(LanguagePair languagePair) { this.languagePair = languagePair; }
    public final MorphologyMatch getMorphologyMatch() { return morphologyMatch; }
    public final void setMorphologyMatch(MorphologyMatch morphologyMatch) { this.morphologyMatch = morphologyMatch; }
    public final void clearMorphology() { morphologyMatch = null; }
    public final List getInteractiveLinks() { return interactiveLinks; }
    public final void setInteractiveLinks(List interactiveLinks) { this.interactiveLinks = interactiveLinks; }
    public final boolean isCustom() { return custom; }
    public final void setCustom(boolean custom) { this.custom = custom; }
    public final long getTimestamp() { return timestamp; }
    public final void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public final boolean isSpecialScript() { return specialScript; }
    public final void markSpecialScript() { specialScript = true; }
    public final List getHighlights() { return highlights; }
    public final void clearHighlights() { highlights.clear(); }
    public final List getAnchors() { return anchors; }
    public final void clearAnchors() { anchors.clear(); }
    public final ViewState getViewState() { return viewState; }

    /**
     * Plain items carry only a headword.
     */
    protected final void setText(String text) { headword = text; }
}
