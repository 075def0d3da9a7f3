/*
 * Continuation for ProductDownloadRunnable. It takes the chosen storage volume as its input,
 * starts the license download there, marks the product as current and returns null.
 */
package com.jalnovex.dictionary.french;

final class DownloadCallback implements Transformer {
  final ProductDownloadRunnable runnable;

  DownloadCallback(final ProductDownloadRunnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public final Object transform(final Object result) {
    DownloadManager.getInstance().startDownload(runnable.product, runnable.license, (StorageVolume)result);
    DictionarySwitcher.setCurrentProduct(runnable.product);
    return null;
  }
}
