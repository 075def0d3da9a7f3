/*
 * Pairs an app edition with a title for a catalog product and hands both to LaunchApplication to
 * start it.
 */
package com.torvibex;

import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.UpdateInfo;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.torvibex.dictionary.AppEdition;
import com.torvibex.dictionary.LaunchApplication;

public final class LaunchTarget {
	public final AppEdition dictionary;
	public final String title;

	private LaunchTarget(AppEdition dictionary1, String title) {
		dictionary = dictionary1;
		this.title = title;
	}

	/**
	 * The edition comes from the entry's license and the title from its default game's download
	 * state; the title stays null when neither branch finds one.
	 */
	public static LaunchTarget forEntry(CatalogProduct entry) {
		final AppEdition edition = AppEdition.fromLicense(entry);
		final ProductBase product = entry.getDefaultGame();
		String title = null;

		final DownloadManager downloadManager = DownloadManager.getInstance();
		final DictionaryStatus downloadState = downloadManager.getDownloadState(entry, product);

		// For ASSETS the title is the archive name. Otherwise the update name that getDownloadState
		// cached for the base becomes the title, when there is one.
		if (downloadState == DictionaryStatus.ASSETS) {
			title = product.getArchiveName();
		}
		else {
			final UpdateInfo updateInfo = downloadManager.getUpdateInfo(product);

			if (updateInfo != null) {
				title = updateInfo.name;
			}
		}

		return new LaunchTarget(edition, title);
	}

	/**
	 * Builds the target from the entry and passes both to setProduct; noTransition is forwarded
	 * unchanged.
	 */
	public static void launch(CatalogProduct entry, boolean noTransition) {
		LaunchApplication.getInstance().setProduct(entry, forEntry(entry), noTransition);
	}
}
