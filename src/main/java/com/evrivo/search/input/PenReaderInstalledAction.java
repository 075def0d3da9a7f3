package com.evrivo.search.input;

/**
 * Button of the "handwriting installed" message: shows the handwriting pad.
 */
final class PenReaderInstalledAction implements Runnable {

    private final PenReaderDownloadListener listener;

    PenReaderInstalledAction(PenReaderDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.owner.listener.showPenReader();
    }
}
