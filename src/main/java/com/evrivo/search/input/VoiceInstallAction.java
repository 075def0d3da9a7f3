package com.evrivo.search.input;

/**
 * Button of the voice hint: opens the store page of the voice search app.
 */
final class VoiceInstallAction implements Runnable {

    private final VoiceInput owner;

    VoiceInstallAction(VoiceInput owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.installVoiceSearch();
    }
}
