package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.R;
import com.sothree.slidinguppanel.g;

final class SlidePanelListener extends g {
    final ShareActivity activity;

    SlidePanelListener(ShareActivity activity) {
        this.activity = activity;
    }

    /**
     * topped selects the slide-down icon; otherwise the slide-up icon is used.
     */
    private void updateHandleIcon(boolean topped) {
        activity.handle.setImageResource(topped ? R.drawable.slide_down_button : R.drawable.slide_up_button);
    }

    @Override
    public final void a() {
        updateHandleIcon(true);
    }

    @Override
    public final void b() {
        updateHandleIcon(false);
    }
}
