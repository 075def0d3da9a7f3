/*
 * One-shot hand-off actions that one screen leaves for the next. A single static (action, payload)
 * pair is shared process-wide. Setters overwrite it, takePending returns and clears it, and
 * isAnyPending checks it without clearing. An action alone can also travel in a Bundle as its
 * ordinal, so reordering the constants changes what stored bundles mean.
 */
package com.jalnovex.dictionary.french;

import android.os.Bundle;
import android.util.Pair;

public enum PendingAction {
    SELECT_PRODUCT,
    OPEN_PRODUCT_DESCRIPTION,
    INITIATE_BUY_PRODUCT,
    NOTIFICATION_NEWS,
    OPEN_PATH,
    OPEN_CROSS_REF,
    SHOW_DIALOG,
    OPEN_MANAGE;

    /**
     * Only one pair is held: a second set before a take replaces the first.
     */
    private static Pair pending;

    public static void setPending(Pair p) {
        pending = p;
    }

    public static void setPendingAction(PendingAction action, Object object) {
        pending = new Pair(action, object);
    }

    public static Bundle putInBundle(Bundle b, PendingAction a) {
        // A null bundle is replaced with a new one, so the return value must be used.
        if (b == null) {
            b = new Bundle();
        }
        b.putInt("KEY_BUNDLE_PENDING", a.ordinal());
        return b;
    }

    public static Pair takePending() {
        if (pending != null) {
            Pair p = pending;
            pending = null;
            return p;
        }
        return null;
    }

    public static boolean isAnyPending(PendingAction... actions) {
        if (pending != null) {
            for (PendingAction a : actions) {
                if (a == pending.first) {
                    return true;
                }
            }
        }
        return false;
    }

    public static PendingAction fromBundle(Bundle b) {
        try {
            // A missing key yields -1, which matches no ordinal, so the result is null. A null
            // bundle throws inside the try and also returns null.
            final int ordinal = b.getInt("KEY_BUNDLE_PENDING", -1);
            for (PendingAction a : values()) {
                if (a.ordinal() == ordinal) {
                    return a;
                }
            }
        } catch (Exception ignored) {
        }

        return null;
    }
}
