package com.torvibex.dictionary;

import android.view.View;

import com.torvibex.ActionBarActivity;

/**
 * The action buttons at the bottom of the article on phones.
 */
final class HandheldToolbar extends ToolbarBase {
    HandheldToolbar(ActionBarActivity activity, View frame, View.OnClickListener listener) {
        super(activity, frame, listener);
    }

    @Override
    final String getToolbarName() {
        return "bottom";
    }
}
