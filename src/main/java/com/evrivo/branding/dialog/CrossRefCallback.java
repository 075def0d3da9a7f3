package com.evrivo.branding.dialog;

import com.evrivo.core.WordItem;

/**
 * Told which word item was picked in the cross-reference dialog.
 */
public interface CrossRefCallback {
    void onCrossReference(WordItem item);
}
