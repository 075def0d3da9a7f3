/*
 * Handles each download event by making the task's product and base the active pair in
 * BrandingConfig, then having DownloadManager record the task's state and broadcast it. The
 * request extras must hold a CatalogProduct under "product" and a ProductBase under "base", or the
 * casts throw ClassCastException.
 */
package com.jalnovex.dictionary.french;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.torvibex.component.http_downloader.DownloadEvent;
import com.torvibex.component.http_downloader.DownloadListener;
import com.torvibex.component.http_downloader.DownloadTask;
import com.evrivo.branding.BrandingConfig;

final class DownloadFinishedListener implements DownloadListener
{
	final DownloadManager manager;

	DownloadFinishedListener(final DownloadManager downloadmanager)
	{
	    manager = downloadmanager;
	}

	@Override
	public final void onDownloadEvent(DownloadTask downloadtask, DownloadEvent downloadevent)
	{
		BrandingConfig.getInstance();
		// Sets the active base from the request's "product" and "base" extras before the result is
		// handled or any listener is notified.
		BrandingConfig.setActiveBase((CatalogProduct)downloadtask.request.extras.get("product"), (ProductBase)downloadtask.request.extras.get("base"));
		DownloadManager downloadmanager = manager;
		// The task is stored under its request URL before the broadcast, so the record is already
		// current when the state goes out.
		DownloadManager.updateTaskState(downloadmanager, downloadtask.request.url, downloadtask);
		DownloadManager downloadmanager1 = manager;
		DownloadManager.sendStateBroadcast(downloadmanager1, downloadtask, downloadevent);
	}
}
