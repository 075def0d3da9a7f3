/*
 * Notified when the trial's end date changes after a code check.
 */
package com.jalnovex.dictionary.french;

public interface TrialListener {
  void onTrialChanged();
}
