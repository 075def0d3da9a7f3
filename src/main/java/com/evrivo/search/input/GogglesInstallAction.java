package com.evrivo.search.input;

/**
 * Button of the Goggles hint: opens the store page of Goggles.
 */
final class GogglesInstallAction implements Runnable {

    private final GogglesInput owner;

    GogglesInstallAction(GogglesInput owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.installGoggles();
    }
}
