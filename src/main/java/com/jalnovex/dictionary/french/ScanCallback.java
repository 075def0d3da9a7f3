package com.jalnovex.dictionary.french;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Called once per scan: after the last migration finishes, or directly when none was found.
 */
public interface ScanCallback {
	/**
	 * @param checkedPackagesResult map{product -> whether migration from its package succeeded}
	 * @param handshakeMessages     packages signed with the expected key but without a DRM informer service
	 */
	void onScanComplete(HashMap checkedPackagesResult, LinkedList handshakeMessages);
}
