package com.evrivo.translation;

import android.app.Activity;
import android.net.Uri;

import com.evrivo.core.InputController;

/**
 * Plays a sound link of the form extsnd:/SOURCE?id=N&extDixtId=BASE: sound N of the sound base
 * that SOURCE names, which belongs to another dictionary (BASE).
 */
public final class ExternalSoundPlayer {
    private ExternalSoundPlayer() {
    }

    public static void play(Activity activity, InputController session, Uri uri, int sourceId, String externalDictionaryId) {
        int index;
        try {
            index = Integer.parseInt(uri.getQueryParameter("id"));
        } catch (RuntimeException e) {
            return;
        }
        if (session == null || session.getSoundManager() == null) {
            return;
        }
        session.playSound(sourceId, index);
    }
}
