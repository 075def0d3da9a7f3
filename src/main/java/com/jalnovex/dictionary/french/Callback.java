package com.jalnovex.dictionary.french;

/**
 * Receives one result, whose type the caller and the callback agree on.
 */
public interface Callback {
    void accept(Object value);
}
