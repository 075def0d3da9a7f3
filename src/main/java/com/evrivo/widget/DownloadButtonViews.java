/*
 * Looks up the download button, pause button, two status labels and progress bar inside a
 * DownloadButton once, and keeps them in final fields so other code can reach them without
 * repeated lookups. The constructor hides the host and every child with GONE, so nothing shows
 * until some caller makes chosen parts visible.
 */
package com.evrivo.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;

final class DownloadButtonViews {

    final Button downloadButton;
    final Button pauseButton;
    final DownloadButton button;
    final TextView statusLeft;
    final TextView statusRight;
    final ProgressBar progressBar;

    /**
     * The host's layout must contain all five ids; if one is missing, findViewById returns null
     * and the setVisibility call right after it throws a NullPointerException.
     */
    DownloadButtonViews(DownloadButton downloadButton) {
        this.button = downloadButton;
        this.button.setVisibility(View.GONE);
        this.downloadButton = (Button) this.button.findViewById(R.id.download);
        this.downloadButton.setVisibility(View.GONE);
        this.pauseButton = (Button) this.button.findViewById(R.id.pause);
        this.pauseButton.setVisibility(View.GONE);
        this.statusLeft = (TextView) this.button.findViewById(R.id.status_left);
        this.statusLeft.setVisibility(View.GONE);
        this.statusRight = (TextView) this.button.findViewById(R.id.status_right);
        this.statusRight.setVisibility(View.GONE);
        this.progressBar = (ProgressBar) this.button.findViewById(R.id.progress_bar);
        this.progressBar.setVisibility(View.GONE);
    }

}
