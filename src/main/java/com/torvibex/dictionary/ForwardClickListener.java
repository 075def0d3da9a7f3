/*
 * Forwards a click on the forward arrow to the listener's goForward. It ignores the click while
 * the view is not clickable, a state that NavigationBarHolder.setNavigationClickable controls.
 */
package com.torvibex.dictionary;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {

    final NavigationBarHolder holder;
    final NavigationListener listener;

    ForwardClickListener(NavigationBarHolder navigationBarHolder, NavigationListener navigationListener) {
        this.holder = navigationBarHolder;
        this.listener = navigationListener;
    }

    @Override
    public final void onClick(View view) {
        if (view.isClickable()) {
            this.listener.goForward();
        }
    }
}
