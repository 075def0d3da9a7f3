/*
 * Moves a downloaded base file onto a target storage volume off the UI thread. Before the work
 * starts, the callback gets null and the subclass's onPrepare runs. The background step copies
 * from the first candidate holding a complete file. Afterwards onFinish runs and the callback gets
 * the Boolean result, and a true result also removes the product's download task.
 */
package com.jalnovex.dictionary.french;

import android.os.AsyncTask;

import com.jalnovex.dictionary.french.catalog.ProductBase;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

abstract class FileCopyTask extends AsyncTask
{
	private final Transformer callback;
	final StorageVolume candidates[];
	final ProductBase product;
	private final StorageVolume target;

	public FileCopyTask(ProductBase productbase, StorageVolume astoragevolume[], StorageVolume storagevolume, Transformer transformer)
	{
		callback = transformer;
		candidates = astoragevolume;
		product = productbase;
		target = storagevolume;
	}

	private void onResult(Boolean boolean1)
	{
		if (boolean1.booleanValue())
			DownloadManager.getInstance().removeTask(product.getUrl());
		onFinish();
		callback.transform(boolean1);
	}

	/**
	 * Returns false when no candidate holds a complete file. Example: with a product size of
	 * 5,000,000 bytes, candidate A holding 3,100,000 and B holding 5,000,000, B becomes the
	 * source.
	 */
	private Boolean copyFile()
	{
		try
		{
			Thread.sleep(200L);
		}
		catch (Exception exception) { }
		StorageVolume storagevolume = (new FindCompleteFileCallable(this)).findCompleteFile();
		Boolean flag;
		if(storagevolume == null)
		{
			flag = Boolean.valueOf(false);
		} else
		{
			File file = DownloadManager.getBaseFile(product, storagevolume);
			File file2 = DownloadManager.getBaseFile(product, target);
			BufferedInputStream bufferedinputstream = null;
			BufferedOutputStream bufferedoutputstream = null;
			try
			{
				bufferedinputstream = new BufferedInputStream(new FileInputStream(file));
				bufferedoutputstream = new BufferedOutputStream(new FileOutputStream(file2));
				byte abyte0[] = new byte[8192];
				int i;
				while ((i = bufferedinputstream.read(abyte0)) != -1)
					bufferedoutputstream.write(abyte0, 0, i);
				// The output is closed before the length check so that buffered bytes reach the
				// file; the finally block also closes both streams, which covers the exception
				// path.
				AppUtils.closeOutputStream(bufferedoutputstream);
				try
				{
					Thread.sleep(100L);
				}
				catch (Exception exception1) { }
				// On a size match the source is deleted along with the base file on every
				// candidate volume; on a mismatch, or on any exception, only the target copy is
				// deleted and the result is false.
				if (file2.length() == product.getSize())
				{
					file.delete();
					StorageVolume astoragevolume[] = candidates;
					int j = 0;
					int k = astoragevolume.length;
					do
					{
						if (j >= k)
							break;
						StorageVolume storagevolume1 = astoragevolume[j];
						DownloadManager.getBaseFile(product, storagevolume1).delete();
						j++;
					} while (true);
					flag = Boolean.valueOf(true);
				} else
				{
					file2.delete();
					flag = Boolean.valueOf(false);
				}
			}
			catch (Exception exception2)
			{
				exception2.printStackTrace();
				file2.delete();
				flag = Boolean.valueOf(false);
			}
			finally
			{
				AppUtils.closeStream(bufferedinputstream);
				AppUtils.closeOutputStream(bufferedoutputstream);
			}
		}
		return flag;
	}

	protected abstract void onPrepare();

	protected abstract void onFinish();

	@Override
	protected Object doInBackground(Object aobj[])
	{
		return copyFile();
	}

	/**
	 * A cancelled copy reports false through the same path as a failed one.
	 */
	@Override
	protected void onCancelled()
	{
		onResult(Boolean.valueOf(false));
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		onResult((Boolean)obj);
	}

	@Override
	protected void onPreExecute()
	{
		callback.transform(null);
		onPrepare();
	}
}
