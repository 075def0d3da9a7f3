/*
 * Deferred action that adds a restore listener to the license manager's set. It is queued while
 * listeners are being notified and run afterwards.
 */
package com.jalnovex.dictionary.french;

final class AddListenerRunnable implements Runnable {
  final LicenseManager owner;
  final RestoreResultCallback listener;

  AddListenerRunnable(final LicenseManager owner, final RestoreResultCallback restoreResultCallback) {
    this.owner = owner;
    this.listener = restoreResultCallback;
  }

  @Override
  public final void run() {
    owner.listeners.add(listener);
  }
}
