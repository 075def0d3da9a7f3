package com.evrivo.branding;

/**
 * The favourites folders of brands that file favourites in folders; the listener hears of
 * folder changes.
 */
public interface FolderManager {
    void setListener(Object listener);
}
