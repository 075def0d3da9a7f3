package com.evrivo.branding;

import android.view.View;

/**
 * Paints a brand's background onto a screen's content views.
 */
public interface BackgroundDecorator {
    void decorate(View view);
}
