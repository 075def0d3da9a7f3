/*
 * Outcome of a trial code check: accepted with an end date, failed with an exception, or rejected.
 */
package com.jalnovex.dictionary.french;

public enum ValidationResult {
  SUCCESS,
  ERROR,
  BAD
}
