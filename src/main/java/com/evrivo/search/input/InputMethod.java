package com.evrivo.search.input;

import com.evrivo.search.SearchMode;

/**
 * A way to enter a search other than typing: voice, handwriting, clipboard, camera.
 */
public interface InputMethod {

    boolean isAvailable();

    void activate();

    SearchMode getSearchMode();
}
