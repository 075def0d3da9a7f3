package com.evrivo.core.adapter;

import com.evrivo.core.list.ItemSource;

import java.util.Set;

/**
 * One tab of search results: its name, how many entries it lists, the engine list that holds
 * them, the query and the matched words to highlight.
 */
public class SearchResultList implements ItemSource {

    public final String name;
    public final int count;
    public final int listIndex;
    public final String query;
    public final Set matches;
    public String languageCode;
    public boolean fullText;
    private Integer sourceList;

    public SearchResultList(String name, int count, int listIndex, String query, Set matches) {
        this.name = name;
        this.count = count;
        this.listIndex = listIndex;
        this.query = query;
        this.matches = matches;
    }

    public final void setSourceList(Integer sourceList) {
        this.sourceList = sourceList;
    }

    public final Integer getSourceList() {
        return sourceList;
    }

    @Override
    public final int getListIndex() {
        return listIndex;
    }

    @Override
    public final int getCount() {
        return count;
    }
}
