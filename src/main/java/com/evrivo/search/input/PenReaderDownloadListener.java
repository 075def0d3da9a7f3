/*
 * On download completion shows a success message on the owner's activity whose button runs a
 * PenReaderInstalledAction built from this listener.
 */
package com.evrivo.search.input;

import com.jalnovex.dictionary.french.DialogHelper;
import com.jalnovex.dictionary.french.R;

import java.io.File;

final class PenReaderDownloadListener implements com.torvibex.dictionary.DownloadCompleteListener
{
	final PenReaderInput owner;

	PenReaderDownloadListener(final PenReaderInput owner) {
		this.owner = owner;
	}

	@Override
	public void onDownloaded(File file) {
		DialogHelper.showMessageWithButton(owner.activity, null,
				owner.activity.getString(R.string.download_penreader_success),
				new PenReaderInstalledAction(this));
	}
}
