/*
 * Pulls the supported-language list out of the recognizer's broadcast result and hands it to the
 * handler, which fills VoiceInput's language map.
 */
package com.evrivo.search.input;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

/**
 * Receives the recognizer's answer to ACTION_GET_LANGUAGE_DETAILS.
 */
final class LanguageDetailsReceiver extends BroadcastReceiver {

    private final LanguageDetailsHandler handler;

    LanguageDetailsReceiver(LanguageDetailsHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Passing true creates an empty bundle when the result carries none, so a missing list
        // reaches the handler as null; the handler skips it but still notifies.
        Bundle results = getResultExtras(true);
        handler.onLanguages(results.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES));
    }
}
