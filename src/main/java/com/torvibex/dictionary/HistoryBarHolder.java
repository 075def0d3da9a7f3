/*
 * Builds the history navigation bar by inflating actionbar_in_history and handing it to
 * NavigationBarHolder, which wires the back and forward arrows to the listener. The byte marker is
 * ignored; it only routes to the private constructor.
 */
package com.torvibex.dictionary;

import android.view.LayoutInflater;

import com.jalnovex.dictionary.french.R;
import com.torvibex.ActionBarActivity;

final class HistoryBarHolder extends NavigationBarHolder {

    private HistoryBarHolder(ActionBarActivity actionBarActivity, NavigationListener navigationListener) {
        super(actionBarActivity, LayoutInflater.from(actionBarActivity).inflate(R.layout.actionbar_in_history, null), navigationListener, (byte) 0);
    }

    HistoryBarHolder(ActionBarActivity actionBarActivity, NavigationListener navigationListener, byte marker) {
        this(actionBarActivity, navigationListener);
    }
}
