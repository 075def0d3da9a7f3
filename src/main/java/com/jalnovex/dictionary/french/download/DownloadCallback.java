/*
 * Declares the listener for DownloadState changes and an action name built from the app's package
 * name.
 */
package com.jalnovex.dictionary.french.download;

import com.torvibex.dictionary.LaunchApplication;

public interface DownloadCallback {

  String downloadAction = LaunchApplication.getInstance().getPackageName() + ".DownloadBroadcast";

  void onDownloadChanged(final DownloadState info);
}
