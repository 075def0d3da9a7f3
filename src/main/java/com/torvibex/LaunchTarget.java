package com.torvibex;

import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.UpdateInfo;
import com.jalnovex.dictionary.french.catalog.Product2;
import com.jalnovex.dictionary.french.catalog.Product3;
import com.torvibex.dictionary.AppEdition;
import com.torvibex.dictionary.LaunchApplication;

/**
 * Pairs an edition with a title chosen from the entry's download state. title may be null.
 */
public final class LaunchTarget {
	public final AppEdition dictionary;
	public final String title;

	private LaunchTarget(AppEdition dictionary1, String title) {
		dictionary = dictionary1;
		this.title = title;
	}

	public static LaunchTarget forEntry(Product2 entry) {
		final AppEdition edition = AppEdition.fromLicense(entry);
		final Product3 product = entry.getDefaultGame();
		String title = null;

		final DownloadManager downloadManager = DownloadManager.getInstance();
		final DictionaryStatus downloadState = downloadManager.getDownloadState(entry, product);

		// For ASSETS the title is the archive name. Otherwise any pending download task for the
		// product is cancelled, and its update name becomes the title when the cancel returns one.
		if (downloadState == DictionaryStatus.ASSETS) {
			title = product.getArchiveName();
		}
		else {
			final UpdateInfo updateInfo = downloadManager.cancelTask(product);

			if (updateInfo != null) {
				title = updateInfo.name;
			}
		}

		return new LaunchTarget(edition, title);
	}

	/**
	 * forEntry may cancel a running download before the product is set.
	 */
	public static void launch(Product2 entry, boolean noTransition) {
		LaunchApplication.getInstance().setProduct(entry, forEntry(entry), noTransition);
	}
}
