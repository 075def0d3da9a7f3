package com.evrivo.branding;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Link span that shows the upgrade steps when clicked.
 */
final class AboutLinkSpan extends ClickableSpan {

    public AboutLinkSpan() {}
	
    @Override
    public final void onClick(View view) {
        // Takes the context from the clicked view, so the span keeps no context of its own.
        Oald9Branding.showUpgradeSteps(view.getContext());
    }
}
