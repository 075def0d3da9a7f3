/*
 * The hook a ResultDialog runs when it is closed by OK or by back.
 */
package com.jalnovex.dictionary.french.ivsauth;

public abstract interface ResultCallback {
	public abstract void onResult(ResultDialog paramResultDialog);
}
