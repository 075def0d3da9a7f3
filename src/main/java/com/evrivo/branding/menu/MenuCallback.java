package com.evrivo.branding.menu;

/**
 * A menu entry that runs an action once confirmed in a BrandingDialog.
 */
public interface MenuCallback {
    void onSelected();

    String getTitle();
}
