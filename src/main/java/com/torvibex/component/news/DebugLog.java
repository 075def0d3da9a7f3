/*
 * Wraps Android error logging behind one static switch. While the switch is off, both log methods
 * write nothing and return 0; while it is on, they return Log.e's result.
 */
package com.torvibex.component.news;

import android.util.Log;

public final class DebugLog {
    private static boolean enabled = false;

    public static int logError(String tag, String msg) {
        return enabled ?  Log.e(tag, msg) : 0;
    }

    public static int logErrorAlt(String tag, String msg) {
        if(enabled) {
            return Log.e(tag, msg);
        }
        return 0;
    }

    public static void setEnabled(boolean flag) {
        if(enabled != flag) {
            enabled = flag;
        }
    }
}
