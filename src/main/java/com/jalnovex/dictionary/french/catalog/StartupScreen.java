/*
 * Screens the app may open at startup; fromKey compares keys with TextUtils.equals, so a null key
 * matches DEFAULT and unknown keys fall back to DEFAULT.
 */
package com.jalnovex.dictionary.french.catalog;

import android.text.TextUtils;

public enum StartupScreen {
	DEFAULT(null), 
    SHOW_POLICY_DRAWER("show_policy_drawer"),
    SHOW_SETTINGS("show_settings");

	private final String key;

	private StartupScreen(String key) {
		this.key = key;
	}

	public static StartupScreen fromKey(String key) {
		try {
			for (StartupScreen type : StartupScreen.values()) {
				if (TextUtils.equals(type.key, key)) {
					return type;
				}
			}
		} catch (Exception ignore) {
		}
		return DEFAULT;
	}
}
