/*
 * Confirmation callback that downloads the chosen ProductBase's URL and catalog size into the
 * given file, reporting completion to a PenReaderDownloadListener for the same owner.
 */
package com.evrivo.search.input;

import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.torvibex.dictionary.DownloadLauncher;

import java.io.File;

final class PenReaderDownloadAction implements Runnable
{
	final PenReaderInput owner;
	final ProductBase language;
	final File file;

	PenReaderDownloadAction(final PenReaderInput owner, final ProductBase language, final File file) {
		this.owner = owner;
		this.language = language;
		this.file = file;
	}

	@Override
	public void run() {
		DownloadLauncher.download(owner.activity, language.getUrl(),
				language.getSize(), file,
				null, new PenReaderDownloadListener(owner));

	}
}
