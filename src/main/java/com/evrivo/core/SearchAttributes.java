/*
 * Carries the search options of a word item as mutable, serializable flags with plain getters and
 * setters. A new instance starts with type UNDEFINED and morphology on, while accent-ignoring and
 * both grammar-index flags start off.
 */
package com.evrivo.core;

import java.io.Serializable;

/**
 * How a word item's query is to be searched: match type, morphology, accents, grammar index.
 */
public final class SearchAttributes implements Serializable
{
    private SearchType type = SearchType.UNDEFINED;
    /**
     * Morphology is the only flag on by default, so a search uses it unless a caller sets it to
     * false.
     */
    private boolean useMorphology = true;
    private boolean ignoreAccents;
    private boolean useGrammarIndex;
    private boolean showGrammarIndex;

    public final SearchType getType() { return type; }
    public final void setType(SearchType type) { this.type = type; }
    public final boolean isUseMorphology() { return useMorphology; }
    public final void setUseMorphology(boolean useMorphology) { this.useMorphology = useMorphology; }
    public final boolean isIgnoreAccents() { return ignoreAccents; }
    public final void setIgnoreAccents(boolean ignoreAccents) { this.ignoreAccents = ignoreAccents; }
    public final boolean isUseGrammarIndex() { return useGrammarIndex; }
    public final void setUseGrammarIndex(boolean useGrammarIndex) { this.useGrammarIndex = useGrammarIndex; }
    public final boolean isShowGrammarIndex() { return showGrammarIndex; }
    public final void setShowGrammarIndex(boolean showGrammarIndex) { this.showGrammarIndex = showGrammarIndex; }
}
