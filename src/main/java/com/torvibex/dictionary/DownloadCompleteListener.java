package com.torvibex.dictionary;

import java.io.File;

/**
 * Told when a file download has finished, with the downloaded file.
 */
public interface DownloadCompleteListener
{
	void onDownloaded(File file);
}
