package com.evrivo.core;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Storage roots where older versions kept their bases: primary (the external storage) first,
 * then secondary ones (removable cards named by SECONDARY_STORAGE).
 */
public final class StoragePaths
{
    public static final List primaryPaths = new ArrayList();
    public static final List secondaryPaths = new ArrayList();

    static
    {
        File external = Environment.getExternalStorageDirectory();
        if (external != null)
        {
            primaryPaths.add(external.getAbsolutePath());
        }
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (secondary != null)
        {
            for (String path : secondary.split(":"))
            {
                if (path.length() > 0)
                {
                    secondaryPaths.add(path);
                }
            }
        }
    }

    private StoragePaths()
    {
    }
}
