/*
 * Success and failure notification for a license restore check.
 */
package com.jalnovex.dictionary.french;

public interface LicenseCallback {
  void onSuccess();
  void onFailure();
}
