/*
 * Copies a product's bundled archive asset, stored under its variant folder, into a given
 * directory on a background thread, returning AssetCopier's result.
 */
package com.jalnovex.dictionary.french;

import android.content.Context;
import android.os.AsyncTask;

import com.jalnovex.dictionary.french.catalog.ProductBase;

import java.io.File;

final class ArchiveExtractTask extends AsyncTask
{
    final Context context;
    final ProductBase archive;

    ArchiveExtractTask(Context context, ProductBase archive)
    {
        super();
        this.context = context;
        this.archive = archive;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        // execute must receive a String array itself, whose first element is the destination
        // directory.
        String path = ((String[]) params)[0];
        File archivePath = new File(path, archive.getFileName());

        String s = archive.getVariant() + File.separator + archive.getArchiveName();

        return AssetCopier.copyAsset(context, s, archivePath);
    }
}
