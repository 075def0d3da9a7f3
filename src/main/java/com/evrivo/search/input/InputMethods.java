package com.evrivo.search.input;

import android.content.Context;

/**
 * Asks once which input methods the device has, and tells the screen that shows them when that
 * changes.
 */
public final class InputMethods {

    private static boolean initialized;
    private static InputMethodListener listener;

    private InputMethods() {
    }

    public static synchronized void init(Context context) {
        if (!initialized) {
            initialized = true;
            VoiceInput.queryRecognizerSupport(context.getApplicationContext());
        }
    }

    public static void setListener(InputMethodListener listener) {
        InputMethods.listener = listener;
    }

    public static InputMethodListener getListener() {
        return listener;
    }

    static void notifyChanged() {
        if (listener != null) {
            listener.onInputMethodsChanged();
        }
    }
}
