/*
 * Declares a one-method listener that receives a changed boolean value.
 */
package com.jalnovex.dictionary.french;

public interface BooleanCallback {
    void onChanged(boolean newValue);
}
