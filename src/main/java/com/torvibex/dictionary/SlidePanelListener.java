/*
 * Keeps the sliding panel's handle icon in step with the panel state. It shows the down button
 * when the panel is expanded and the up button when it is collapsed; slide offsets are not handled
 * here.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.jalnovex.dictionary.french.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

final class SlidePanelListener extends SlidingUpPanelLayout.SimplePanelSlideListener {
    final ShareActivity activity;

    SlidePanelListener(ShareActivity activity) {
        this.activity = activity;
    }

    private void updateHandleIcon(boolean topped) {
        activity.handle.setImageResource(topped ? R.drawable.slide_down_button : R.drawable.slide_up_button);
    }

    @Override
    public final void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                          SlidingUpPanelLayout.PanelState newState) {
        // Other states, such as anchored or dragging, leave the icon as it was.
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            updateHandleIcon(true);
        } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            updateHandleIcon(false);
        }
    }
}
