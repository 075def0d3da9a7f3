package com.evrivo.core;

import com.evrivo.branding.BrandingConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The translation directions of a dictionary set, one word list each, and the one selected
 * (AppState's list index). Subclasses choose other lists in loadSearchLists.
 */
public class DictionaryHolder
{
    protected final DictionarySet dictionarySet;
    protected List lists;

    public DictionaryHolder(DictionarySet dictionarySet)
    {
        this.dictionarySet = dictionarySet;
        refresh();
    }

    /**
     * The branding's holder for the set, else a plain one.
     */
    public static DictionaryHolder from(DictionarySet dictionarySet)
    {
        DictionaryHolder holder = BrandingConfig.getInstance().createDictionaryHolder(dictionarySet);
        return holder != null ? holder : new DictionaryHolder(dictionarySet);
    }

    /**
     * Fills lists with the directions; here the set's dictionary lists.
     */
    protected void loadSearchLists()
    {
        lists = dictionarySet.getDictionaryList();
    }

    /**
     * Reloads the directions and keeps the selected one when it is still among them.
     */
    public void refresh()
    {
        loadSearchLists();
        if (lists == null)
        {
            lists = new ArrayList();
        }
        if (!lists.isEmpty() && !lists.contains(Integer.valueOf(AppState.getListIndex())))
        {
            AppState.setListIndex(((Integer) lists.get(0)).intValue());
        }
    }

    /**
     * The set's main dictionary with the selected list current; null when the set has no list.
     */
    public Dictionary getDictionary()
    {
        Dictionary dictionary = dictionarySet.getMainDictionary();
        int listIndex = AppState.getListIndex();
        if (dictionary == null || listIndex < 0)
        {
            return dictionary;
        }
        return dictionary.selectListIndex(listIndex);
    }

    public final DictionarySet getDictionarySet()
    {
        return dictionarySet;
    }

    /**
     * Whether there is more than one direction to switch between.
     */
    public boolean hasDirections()
    {
        return lists.size() > 1;
    }

    /**
     * Selects the direction at this position; false when there is none.
     */
    public boolean setDirection(int position)
    {
        if (position < 0 || position >= lists.size())
        {
            return false;
        }
        AppState.setListIndex(((Integer) lists.get(position)).intValue());
        return true;
    }

    /**
     * Selects the direction with this list index; false when it is none of them.
     */
    public boolean select(int listIndex)
    {
        return setDirection(lists.indexOf(Integer.valueOf(listIndex)));
    }

    /**
     * The set's main dictionary with list listIndex current.
     */
    public Dictionary openDictionary(int listIndex)
    {
        return dictionarySet.getMainDictionary().selectListIndex(listIndex);
    }

    public List getLists()
    {
        return lists;
    }
}
