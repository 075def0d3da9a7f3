/*
 * Deferred removal of a restore listener from the license manager's set. It is queued while
 * listeners are being notified and run afterwards.
 */
package com.jalnovex.dictionary.french;

final class RemoveListenerRunnable implements Runnable {
  final LicenseManager owner;
  final RestoreResultCallback listener;

  RemoveListenerRunnable(final LicenseManager owner, final RestoreResultCallback restoreResultCallback) {
    this.owner = owner;
    this.listener = restoreResultCallback;
  }

  @Override
  public final void run() {
    owner.listeners.remove(listener);
  }
}
