/*
 * Download listener with two extra callbacks, onStart2 and onFinish.
 */
package com.jalnovex.dictionary.french;

import com.torvibex.component.http_downloader.DownloadListener;

public interface DownloadStateListener extends DownloadListener {
	public void onStart2();

	public void onFinish();
}
