// Stand-in for org.apache.http.util.EncodingUtils of Apache HttpCore, which android-all's legacy
// org.apache.http lacks: decodes bytes in a named charset.
package org.apache.http.util;

import java.io.UnsupportedEncodingException;

public final class EncodingUtils {

    private EncodingUtils() {
    }

    /** An unknown charset falls back to the platform default. */
    public static String getString(byte[] data, String charset) {
        try {
            return new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            return new String(data);
        }
    }
}
