/*
 * Copies one asset into a file in 64 KB chunks, returning TRUE only once every byte is written and
 * deleting the target when reading or writing fails.
 */
package com.jalnovex.dictionary.french;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file of the app's assets to storage.
 */
final class AssetCopier {
    private AssetCopier() {
    }

    /** True when the asset was copied whole; a partial file is removed. */
    static Boolean copyAsset(Context context, String assetPath, File target) {
        // Both start as null so the finally block can close whichever stream was opened.
        InputStream input = null;
        OutputStream output = null;
        try {
            input = context.getAssets().open(assetPath);
            output = new FileOutputStream(target);
            byte[] buffer = new byte[65536];
            int n;
            while ((n = input.read(buffer)) > 0) {
                output.write(buffer, 0, n);
            }
            return Boolean.TRUE;
        } catch (IOException e) {
            // Closed before the delete so the file is not held open, then nulled so finally does
            // not flush or close it again.
            AppUtils.closeStream(output);
            output = null;
            target.delete();
            return Boolean.FALSE;
        } finally {
            AppUtils.closeStream(input);
            // After a successful copy, the output is flushed and closed here, once the return
            // value is set.
            AppUtils.closeOutputStream(output);
        }
    }
}
