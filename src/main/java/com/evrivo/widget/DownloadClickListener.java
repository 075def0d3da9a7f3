/*
 * Handles a tap on a download button by checking what can be done for one catalog product and
 * component. A SOUND component may be fully handled by DownloadButton.access$3000. Otherwise, a
 * MISSED component goes to DownloadManager.ensureDownloadable, whose result arrives later in
 * DownloadResultCallback. In every other state onNotAvailable runs.
 */
package com.evrivo.widget;

import android.view.View;

import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.store.PurchasePanel;
import com.torvibex.ActionBarActivity;

final class DownloadClickListener implements View.OnClickListener {

    final DownloadButton button;
    final ActionBarActivity activity;
    final CatalogProduct item;
    final PurchasePanel host;
    final Runnable onNotAvailable;

    DownloadClickListener(DownloadButton button, ActionBarActivity activity, CatalogProduct item, PurchasePanel parent, Runnable onNotAvailable) {
        this.button = button;
        this.activity = activity;
        this.item = item;
        this.host = parent;
        this.onNotAvailable = onNotAvailable;
    }

    @Override
    public final void onClick(View view) {
        // The && short-circuits, so access$3000 is called only for SOUND components; when it
        // returns true, the click ends here with no download and no fallback.
        if (this.button.component.getType() != BaseType.SOUND || !DownloadButton.access$3000(activity, item, host)) {
            if (DownloadManager.getInstance().getDownloadState(this.item, this.button.component) == DictionaryStatus.MISSED) {
                // The callback keeps this listener so it can reach the same item, component and
                // fallback once a storage volume is chosen.
                DownloadManager.ensureDownloadable(activity, this.button.component, new DownloadResultCallback(this));
            } else {
                this.onNotAvailable.run();
            }
        }
    }

}
