/*
 * Exports history entries as UTF-8 lines of language, tab and word, then offers the file through a
 * chooser. export collects the entries on the calling thread, an ExportTask writes
 * files/export/history.txt in the background, and onPostExecute passes the file to share. share
 * builds a FileProvider URI, grants read access to the apps that can take the intent, records each
 * grant and starts the chooser for a result. The grants stay recorded until handleResult is called
 * with REQUEST_CODE. Only the newest task is kept in a field, so isRunning and cancel act on the
 * latest export only.
 */
package com.torvibex.export;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.FileProvider;
import android.util.Pair;

import com.evrivo.core.Dictionary;
import com.evrivo.core.importer.HistoryItem;
import com.evrivo.core.importer.HistoryList;
import com.evrivo.core.importer.HistoryTable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Writes the history (or the given entries) to a text file under files/export and offers it to
 * other apps through a chooser. Read access to the file is granted to every share target and
 * revoked when the chooser returns.
 */
public final class HistoryExporter
{
	/**
	 * Request code of the chooser; handleResult revokes the recorded grants only when it gets this
	 * value back.
	 */
	public static final int REQUEST_CODE = 1123;
	private final Activity activity;
	private final HistoryTable history;
	/**
	 * Holds (package, uri) pairs added by grantUriPermission until revokeUriPermissions drains it;
	 * every share of this exporter adds to the same queue.
	 */
	private final Queue pendingRequests = new LinkedList();
	private ExportTask task;

	public HistoryExporter(Activity activity, HistoryTable history)
	{
		this.activity = activity;
		this.history = history;
	}

	/**
	 * An empty list exports the whole history, newest first.
	 */
	public final void export(List items, Dictionary dictionary)
	{
		// The copy can be filled from the table without touching the caller's list; only an empty
		// copy triggers the full history read.
		List entries = new ArrayList(items);
		if (entries.isEmpty())
		{
			Cursor cursor = history.query(null);
			try
			{
				while (cursor.moveToNext())
					entries.add(HistoryList.fromCursor(cursor));
			}
			finally
			{
				// Closed in finally, so the cursor is released even when reading a row throws.
				cursor.close();
			}
		}
		task = new ExportTask(entries);
		task.execute();
	}

	public final boolean isRunning()
	{
		// False before any export, once the task has finished, or after cancel was called on it.
		return task != null && task.getStatus() != AsyncTask.Status.FINISHED && !task.isCancelled();
	}

	public final void cancel()
	{
		// cancel(true) interrupts the writing thread; the write loop also checks isCancelled per
		// entry, and a cancelled AsyncTask runs onCancelled instead of onPostExecute, so no
		// chooser opens.
		if (task != null)
			task.cancel(true);
	}

	public final void handleResult(int requestCode)
	{
		if (requestCode == REQUEST_CODE)
			revokeUriPermissions(activity, pendingRequests);
	}

	/**
	 * Grants read access to every app that can take the chooser's intent, and records each grant.
	 */
	public static void grantUriPermission(Context context, Intent intent, Uri uri, Queue pending)
	{
		List<ResolveInfo> targets = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo target : targets)
		{
			String packageName = target.activityInfo.packageName;
			context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
			pending.add(new Pair(packageName, uri));
		}
	}

	public static void revokeUriPermissions(Context context, Queue pending)
	{
		while (!pending.isEmpty())
		{
			// Only the URI of each pair is used; Context.revokeUriPermission removes that URI's
			// read grant from all packages.
			Pair grant = (Pair) pending.poll();
			context.revokeUriPermission((Uri) grant.second, Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
	}

	private void share(File file)
	{
		// The authority is the package name plus ".export"; getUriForFile throws if no
		// FileProvider with that authority covers the file.
		Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".export", file);
		Intent intent = ShareCompat.IntentBuilder.from(activity).setType("text/plain").setStream(uri).getIntent();
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		grantUriPermission(activity, intent, uri, pendingRequests);
		activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE);
	}

	private final class ExportTask extends AsyncTask<Void, Void, File>
	{
		private final List entries;

		ExportTask(List entries)
		{
			this.entries = entries;
		}

		@Override
		protected File doInBackground(Void... params)
		{
			File dir = new File(activity.getFilesDir(), "export");
			File file = new File(dir, "history.txt");
			// A null result means nothing is shared, here when the folder is missing and can't be
			// created.
			if (!dir.isDirectory() && !dir.mkdirs())
				return null;
			try
			{
				// The file name is fixed, so each export overwrites the previous file.
				Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
				try
				{
					for (Object entry : entries)
					{
						if (isCancelled())
							return null;
						HistoryItem item = (HistoryItem) entry;
						// Each line is language, tab, word and newline, e.g. language "fr" and
						// word "arbre" give "fr\tarbre\n".
						writer.write(item.getLanguage() + "\t" + item.getWord() + "\n");
					}
				}
				finally
				{
					writer.close();
				}
			}
			catch (IOException e)
			{
				return null;
			}
			return file;
		}

		@Override
		protected void onPostExecute(File file)
		{
			// The chooser starts only while the activity is not finishing; a null file from a
			// failed or cancelled write is never shared.
			if (file != null && !activity.isFinishing())
				share(file);
		}
	}
}
