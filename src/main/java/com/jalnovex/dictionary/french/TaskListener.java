package com.jalnovex.dictionary.french;

import java.util.LinkedList;

/**
 * Called with the task's own item list, before the purchase dialog opens.
 */
public interface TaskListener {
	/**
	 * triggers when a serial has been accepted for the given items
	 */

	void onFinished(LinkedList items);
}
