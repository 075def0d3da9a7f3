/*
 * Accepts files whose names end with .sdc, matched case-sensitively. Neither the directory nor the
 * owner field is consulted.
 */
package com.jalnovex.dictionary.french;

import java.io.File;
import java.io.FilenameFilter;

final class SdcFileFilter implements FilenameFilter {
  final DownloadManager owner;

  SdcFileFilter(final DownloadManager owner) {
    this.owner = owner;
  }

  @Override
  public final boolean accept(final File dir, final String filename) {
    return filename.endsWith(".sdc");
  }
}
