/*
 * Opens a URL with an ACTION_VIEW intent after dropping spaces and characters at code 255 and
 * above; startActivity throws ActivityNotFoundException when no app handles it.
 */
package com.evrivo.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class UrlLauncher
{
    public static void openUrl(Context context, String url)
    {
        Intent siteIntent = new Intent(Intent.ACTION_VIEW);
        siteIntent.setData(toAsciiUri(Uri.parse(url)));
        context.startActivity(siteIntent);
    }

    // Drops spaces and characters outside the single-byte range
    private static Uri toAsciiUri(Uri uri) {
        final String src=uri.toString();
        int srcIndex=0;
        int dstIndex=0;
        // The output is never longer than the input, so dst is sized to it.
        final char[] dst = new char[src.length()];
        while (srcIndex < src.length()) {
            if (src.charAt(srcIndex) < 255 && src.charAt(srcIndex) != ' ') {
                dst[dstIndex++] = src.charAt(srcIndex);
            }
            srcIndex++;
        }
        final String asciiString = new String(dst, 0, dstIndex);
        return Uri.parse(asciiString);
    }
}
