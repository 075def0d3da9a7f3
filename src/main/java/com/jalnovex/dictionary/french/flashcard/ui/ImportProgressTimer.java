/*
 * On each run, posts an ImportProgressTick to FCCap's UI thread, because the status view must be
 * changed there; the byte-marker constructor ignores its argument.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import java.util.TimerTask;

final class ImportProgressTimer extends TimerTask {

    @Override
    public final void run() {
    	cap.runOnUiThread(new ImportProgressTick(this));
    }

    final FCCap cap;

    ImportProgressTimer(FCCap fccap) {
        cap = fccap;
    }

    ImportProgressTimer(FCCap fccap, byte marker) {
    	this(fccap);
    }

}
