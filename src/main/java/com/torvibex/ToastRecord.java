/*
 * Per-toast-id state: the weakly held result callback and how many times the toast has been shown,
 * used to give the first two shows the longer duration.
 */
package com.torvibex;

import java.lang.ref.WeakReference;

final class ToastRecord {
	WeakReference callback = null;
	int shownCount = 0;
}
