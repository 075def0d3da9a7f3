/*
 * Carries one download update (product base, status and event type) and converts it to and from a
 * Bundle under the keys "base", "status" and "type". The task constructor builds the Bundle and
 * the Bundle constructor reads it back. claimOnce returns true only on its first call, so code
 * that shares one instance can handle it once.
 */
package com.jalnovex.dictionary.french.download;

import android.os.Bundle;

import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.torvibex.component.http_downloader.DownloadEvent;
import com.torvibex.component.http_downloader.DownloadStatus;
import com.torvibex.component.http_downloader.DownloadTask;

public final class DownloadState {

  public final ProductBase base;

  public final DownloadStatus status;

  public final DownloadEvent type;

  private Bundle bundle;

  private boolean claimed;

  /**
   * An empty Bundle is rejected, and a Bundle missing any of the three keys fails validate with
   * NullPointerException.
   */
  public DownloadState(Bundle bundle) {
    if (bundle.isEmpty())
      throw new IllegalArgumentException("Bundle is empty");

    base = (ProductBase) bundle.getSerializable("base");
    status = (DownloadStatus) bundle.getSerializable("status");
    type = (DownloadEvent) bundle.getSerializable("type");

    this.bundle = bundle;

    validate();
  }

  public DownloadState(DownloadTask task, DownloadEvent eventType) {
    base = (ProductBase) task.request.extras.get("base");
    status = task.state;
    type = eventType;

    // Validation runs before the Bundle is built, so a task without a "base" extra throws before
    // anything is packed.
    validate();

    bundle = new Bundle();
    bundle.putSerializable("base", base);
    bundle.putSerializable("status", status);
    bundle.putSerializable("type", type);
  }

  private void validate() {
    Object[] fields = new Object[]{
        base,
        status,
        type,
    };

    for (Object field : fields)
      if (field == null) {
        throw new NullPointerException();
      }
  }

  public final Bundle getBundle() {
    return bundle;
  }

  public final boolean claimOnce() {
    if (!claimed) {
      claimed = true;
      return true;
    } else {
      return false;
    }
  }
}
