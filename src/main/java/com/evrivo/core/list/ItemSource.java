package com.evrivo.core.list;

/**
 * Where a list's entries come from: the first count entries of an engine list.
 */
public interface ItemSource {

    int getListIndex();

    int getCount();
}
