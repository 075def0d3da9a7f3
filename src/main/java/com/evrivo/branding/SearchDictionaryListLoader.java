/*
 * Fills the inherited lists with the dictionary set's search lists and, when at least one exists,
 * makes the first one the app-wide list index; a null or empty result leaves the index unchanged.
 */
package com.evrivo.branding;

import com.evrivo.core.AppState;
import com.evrivo.core.DictionaryHolder;
import com.evrivo.core.DictionarySet;
import com.evrivo.wrappers.engine.JNIEngine;

final class SearchDictionaryListLoader extends DictionaryHolder {
    public SearchDictionaryListLoader(DictionarySet dictionarySet)
    {
        super(dictionarySet);
    }

    @Override
    protected final void loadSearchLists()
    {
        lists = dictionarySet.getList(JNIEngine.eWordListType.DICTIONARY_FOR_SEARCH);
        if (lists != null && !lists.isEmpty())
           AppState.setListIndex(((Integer)lists.get(0)).intValue());
    }
}
