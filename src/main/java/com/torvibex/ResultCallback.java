/*
 * Callback receiving a toast's id and its optional extra context when the toast reports a result.
 */
package com.torvibex;

import java.io.Serializable;

public interface ResultCallback
{
	public abstract void onResult(int resultId, Serializable extras);
}
