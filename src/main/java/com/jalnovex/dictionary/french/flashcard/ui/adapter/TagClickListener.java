/*
 * Forwards a row click to CardBaseAdapter's listener, passing the clicked view's tag as an
 * Integer; nothing happens while the listener is null.
 */
package com.jalnovex.dictionary.french.flashcard.ui.adapter;

import android.view.View;

final class TagClickListener implements View.OnClickListener {

    final CardBaseAdapter adapter;

    TagClickListener(CardBaseAdapter cardbaseadapter) {
        adapter = cardbaseadapter;
    }

    public final void onClick(View view) {
        if (adapter.listener != null) {
            // The tag must be an Integer or null, otherwise the cast throws ClassCastException.
            Integer integer = (Integer) view.getTag();
            adapter.listener.onItemSelected(integer);
        }
    }
}
