package com.evrivo.core;

import android.content.Context;

import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.wrappers.engine.JNIEngine;

import java.io.File;

/**
 * Opens a base into an engine: from the APK when the base ships in its assets, else from its file
 * (an absolute path, or a name under the app's external files directory).
 */
public final class EngineOpener
{
    private EngineOpener()
    {
    }

    /**
     * Returns false when the base is neither in the assets nor on disk, or the engine fails to open
     * it.
     */
    public static boolean open(Context context, String nameOrPath, JNIEngine engine, ProductBase base)
    {
        try
        {
            if (base != null && CoreUtils.hasAsset(context, base))
            {
                engine.open(CoreUtils.getApkPath(context), CoreUtils.getAssetOffset(context, base), CoreUtils.getAssetLength(context, base));
                return engine.isOpen();
            }
            File file = locate(nameOrPath != null ? nameOrPath : base != null ? base.getFileName() : null);
            if (file == null)
            {
                return false;
            }
            engine.open(file.getAbsolutePath(), 0L, file.length());
            return engine.isOpen();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    private static File locate(String nameOrPath)
    {
        if (nameOrPath == null)
        {
            return null;
        }
        File file = new File(nameOrPath);
        if (!file.isAbsolute())
        {
            File dir = LaunchApplication.getExternalStorageDir();
            file = dir == null ? null : new File(dir, nameOrPath);
        }
        return file != null && file.isFile() ? file : null;
    }
}
