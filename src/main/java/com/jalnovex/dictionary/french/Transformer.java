package com.jalnovex.dictionary.french;

/**
 * A one-argument callback that hands back a result (or null when the caller needs none).
 */
public interface Transformer {
    Object transform(Object value);
}
