/*
 * Builds a User-Agent string from the app's package name, its installed version name, and the
 * device's Android release and model.
 */
package com.evrivo.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The User-Agent header of the app's downloads: "package/version (Android release; model)".
 */
public final class UserAgentBuilder
{
    private UserAgentBuilder()
    {
    }

    public static String build(Context context)
    {
        String version;
        try
        {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // If the package cannot look itself up, a version is still supplied so the string
            // keeps its shape.
            version = "0";
        }
        return context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
