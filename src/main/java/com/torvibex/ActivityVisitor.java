/*
 * Visitor called with an id and a weak activity reference for each tracked activity; the boolean
 * result goes back to the caller that walks them.
 */
package com.torvibex;

import java.lang.ref.WeakReference;

public interface ActivityVisitor
{
	public abstract boolean visit(int id, WeakReference ref);
}
