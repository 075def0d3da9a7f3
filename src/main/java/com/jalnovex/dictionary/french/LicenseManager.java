/*
 * Singleton that runs at most one license restore check at a time and fans its results out to
 * registered listeners. Starting any check cancels the active one, builds a store-specific flow
 * from GoogleServices.current, and keeps it as activeCheck until the flow clears itself or is
 * canceled. notifyListeners delivers results to every listener. Add and remove requests made
 * during that loop are queued as runnables and applied afterwards, so the set is not changed while
 * it is being iterated.
 */
package com.jalnovex.dictionary.french;

import android.accounts.Account;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.GoogleServices;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class LicenseManager {
  private static LicenseManager instance;

  RestoreFlow activeCheck;
  HashSet<RestoreResultCallback> listeners;
  boolean notifying;
  private ConcurrentLinkedQueue pending;

  private LicenseManager() {
    notifying = false;
    pending = new ConcurrentLinkedQueue();
    listeners = new HashSet<>(2);
  }

  /**
   * The instance is created lazily on first call, without synchronization.
   */
  public static LicenseManager getInstance() {
    LicenseManager m;
    if (instance == null) {
      m = new LicenseManager();
      instance = m;
    } else {
      m = instance;
    }
    return m;
  }

  /**
   * The flow type follows GoogleServices. SAMSUNG needs context to be an Activity, or the cast throws.
   * Other stores throw IllegalArgumentException.
   */
  private static RestoreFlow createChecker(final ContextWrapper context,
      final boolean background, final Account[] accounts) {
    RestoreFlow checker;
    switch (GoogleServices.current) {
      case GOOGLE:
        checker = new AsyncRestoreFlow(context, background, accounts, (byte) 0);
        break;
      case SAMSUNG:
        checker = new ActivityRestoreFlow((Activity)context, background, accounts, (byte)0);
        break;
      default:
        throw new IllegalArgumentException();
    }
    return checker;
  }

  /**
   * Order matters here. The previous check is canceled before the new flow is created, and the
   * silent flag and callback are set before start is called.
   */
  private void startChecker(final ContextWrapper context, final boolean background,
      final Account[] accounts, final boolean isSilent, final LicenseCallback licenseCallback) {
    cancelCheck();
    final RestoreFlow checker = createChecker(context, background, accounts);
    checker.setSilent(isSilent);
    checker.setCallback(licenseCallback);
    activeCheck = checker;
    activeCheck.start();
  }

  /**
   * Called by a flow when it ends. activeCheck is cleared only if that flow is still the active
   * one, so a stale flow cannot drop a newer check.
   */
  final void clearActiveCheck(final RestoreFlow checker) {
    if (activeCheck == checker) {
      activeCheck = null;
    }
  }

  // Listener changes requested while notifying are queued and applied afterwards
  final void notifyListeners(final HashSet set, final ArrayList list) {
    notifying = true;
    for (final RestoreResultCallback listener : listeners) {
      listener.onRestored(set, list);
    }
    // Queued changes are applied while notifying is still true, right after the loop.
    runPending();
    notifying = false;
  }

  final void runPending() {
    while (!pending.isEmpty()) {
      ((Runnable)pending.poll()).run();
    }
  }

  /**
   * Unlike startChecker, this sets no silent flag or callback, and it calls startRestore with the
   * list instead of start.
   */
  public final void checkWithList(final ContextWrapper wrapper, final ArrayList list) {
    cancelCheck();
    activeCheck = createChecker(wrapper, true, null);
    activeCheck.startRestore(list);
  }

  public final void checkAccounts(final ContextWrapper wrapper,
      final Account[] accounts) {
    startChecker(wrapper, true, accounts, false, null);
  }

  public final void checkAccountsWithCallback(final ContextWrapper wrapper,
      final Account[] accounts, final LicenseCallback licenseCallback) {
    startChecker(wrapper, true, accounts, false, licenseCallback);
  }

  /**
   * Outside a notification, queued changes are flushed first so that earlier requests still apply
   * in order.
   */
  public final void addListener(final RestoreResultCallback listener) {
    if (notifying) {
      pending.add(new AddListenerRunnable(this, listener));
    } else {
      runPending();
      listeners.add(listener);
    }
  }

  public final void checkActivityAccounts(final ActionBarActivity activity,
      final Account[] accounts) {
    startChecker(activity, false, accounts, false, null);
  }

  public final void checkActivityAccountsWithCallback(final ActionBarActivity activity,
      final Account[] accounts, final boolean isSilent, final LicenseCallback licenseCallback) {
    startChecker(activity, false, accounts, isSilent, licenseCallback);
  }

  /**
   * Forwards only to a live check that has not been canceled, and returns false otherwise.
   */
  public final boolean onActivityResult(final int requestCode, final int resultCode,
      final Intent data) {
    return activeCheck != null &&
        !activeCheck.canceled &&
        activeCheck.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * canceled is set before cancel(), so onActivityResult ignores late results aimed at the old
   * flow.
   */
  public final void cancelCheck() {
    if (activeCheck != null) {
      activeCheck.canceled = true;
      activeCheck.cancel();
      activeCheck = null;
    }
  }

  public final void removeListener(final RestoreResultCallback listener) {
    if (notifying) {
      pending.add(new RemoveListenerRunnable(this, listener));
    } else {
      runPending();
      listeners.remove(listener);
    }
  }

  public final boolean isChecking() {
    return activeCheck != null;
  }
}
