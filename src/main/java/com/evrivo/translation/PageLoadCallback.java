package com.evrivo.translation;

/**
 * Told when an article page starts loading, has loaded or failed.
 */
public interface PageLoadCallback {
    void onStart();

    void onPageFinished();

    void onPageError();
}
