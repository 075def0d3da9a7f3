package com.evrivo.core.importer;

/**
 * Kinds of stored items, as BaseItem.getKind returns them.
 */
public final class ItemType {

    public static final int HISTORY = 0;
    public static final int FAVORITE = 1;

    private ItemType() {
    }
}
