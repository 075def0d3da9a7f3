/*
 * Two modes, NORMAL and UPDATE, used as the type of UpdateInfo.
 */
package com.jalnovex.dictionary.french;

public enum UpdateMode {
	NORMAL,
    UPDATE
}
