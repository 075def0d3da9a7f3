/*
 * Declares a one-method listener notified when some work has finished.
 */
package com.jalnovex.dictionary.french;

public interface NoArgCallback {
    void onFinished();
}
