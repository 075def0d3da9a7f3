package com.evrivo.core;

/**
 * Background styles of list rows and inputs (CoreUtils.createStateDrawable), and the default
 * title colour.
 */
public final class ItemStyle
{
    public static final int DEFAULT = 0;
    public static final int LIST_ITEM = 1;
    public static final int LIST_SUBITEM = 2;
    public static final int EDIT = 3;

    private ItemStyle()
    {
    }
}
