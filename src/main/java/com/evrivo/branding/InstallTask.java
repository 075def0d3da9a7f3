/*
 * Runnable that clears the given HistoryTable on whatever thread runs it; run uses only the table.
 */
package com.evrivo.branding;

import com.evrivo.core.importer.HistoryTable;

/**
 * Runs the update of the given table.
 */
final class InstallTask implements Runnable {
	
	final Oald9Branding branding;
	final HistoryTable task;
	
	InstallTask(Oald9Branding branding, HistoryTable table) {
		this.branding = branding;
		task = table;
	}

	@Override
	public final void run()
    {
        task.clear();
    }
}
