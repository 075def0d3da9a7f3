/*
 * Callback with a single onDone notification.
 */
package com.torvibex;

public interface DoneCallback
{
	public abstract void onDone();
}
