package com.evrivo.branding.menu;

/**
 * A menu entry that opens a screen once confirmed in a FavoritesDialog.
 */
public interface MenuAction {
    String getTitle();

    void open();
}
