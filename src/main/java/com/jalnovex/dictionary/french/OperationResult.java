/*
 * Outcome tag for a serial check. onResult throws IllegalArgumentException on CANCELED.
 */
package com.jalnovex.dictionary.french;

public enum OperationResult {
	SUCCESS,
	ERROR,
	CANCELED
}
