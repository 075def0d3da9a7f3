/*
 * Forwards any click to the activity's onViewClicked with the clicked view's id, so one listener
 * instance can serve several views.
 */
package com.torvibex.dictionary;

import android.view.View;

final class StartClickListener implements View.OnClickListener {
    final StartTranslateActivity activity;

    StartClickListener(StartTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onViewClicked(v.getId());
    }
}
