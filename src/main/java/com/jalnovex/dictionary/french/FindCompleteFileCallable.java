/*
 * Finds, in array order, the first candidate volume whose base file for the task's product is
 * exactly the product's size, or null when none is; call() exposes the same search as a Callable.
 */
package com.jalnovex.dictionary.french;

import java.util.concurrent.Callable;

final class FindCompleteFileCallable
	implements Callable
{
	final FileCopyTask task;

	FindCompleteFileCallable(FileCopyTask filecopytask)
	{
	    task = filecopytask;
	}

	public final StorageVolume findCompleteFile()
	{
		StorageVolume astoragevolume[] = task.candidates;
		int i = 0;
		int k = astoragevolume.length;
		do
		{
			if(i >= k)
				break;
			StorageVolume storagevolume = astoragevolume[i];
			// File.length() is 0 for a missing file, so such a volume matches only when the
			// product size is 0.
			if (DownloadManager.getBaseFile(task.product, storagevolume).length() == task.product.getSize())
				return storagevolume;
			i++;
		} while (true);
		return null;
	}

	@Override
	public final Object call()
	{
		return findCompleteFile();
	}
}
