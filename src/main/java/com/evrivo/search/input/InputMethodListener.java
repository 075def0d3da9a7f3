package com.evrivo.search.input;

/**
 * Told when the set of available input methods may have changed (e.g. the recognizer's languages
 * arrived).
 */
public interface InputMethodListener {

    void onInputMethodsChanged();
}
