/*
 * Receives the StorageVolume chosen after a download click and starts the download for the
 * listener's item and component. The state is checked again at this point, not only at click time.
 * If it is no longer MISSED, the listener's onNotAvailable fallback runs.
 */
package com.evrivo.widget;

import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.DictionarySwitcher;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.StorageVolume;
import com.jalnovex.dictionary.french.Transformer;
import com.jalnovex.dictionary.french.catalog.BaseType;
import com.evrivo.branding.BrandingConfig;

final class DownloadResultCallback implements Transformer {

    final DownloadClickListener parent;

    DownloadResultCallback(DownloadClickListener dCL) {
        this.parent = dCL;
    }

    @Override
    public final Object transform(Object obj) {
        // The argument must be a StorageVolume, or the cast throws ClassCastException.
        StorageVolume v = (StorageVolume) obj;
        if (DownloadManager.getInstance().getDownloadState(this.parent.item, this.parent.button.component) == DictionaryStatus.MISSED) {
            DownloadManager.getInstance().startDownload(this.parent.item, this.parent.button.component, v);
            // Only dictionary components, and only when the branding config asks for it, become
            // the current product as soon as their download starts.
            if (this.parent.button.component.getType() == BaseType.DICT && BrandingConfig.getInstance().selectDictionaryOnDownload()) {
                DictionarySwitcher.setCurrentProduct(this.parent.item);
            }
        } else {
            this.parent.onNotAvailable.run();
        }
        return null;
    }

}
