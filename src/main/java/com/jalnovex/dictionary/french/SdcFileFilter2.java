/*
 * Accepts files whose names end in ".sdc", compared case-sensitively; neither the directory nor
 * the stored DownloadManager is consulted.
 */
package com.jalnovex.dictionary.french;

import java.io.File;
import java.io.FilenameFilter;

final class SdcFileFilter2
  implements FilenameFilter
{
  final DownloadManager owner;

  SdcFileFilter2(DownloadManager paramDownloadManager)
  {
    owner = paramDownloadManager;
  }

  @Override
  public final boolean accept(File paramFile, String paramString)
  {
    return paramString.endsWith(".sdc");
  }
}
