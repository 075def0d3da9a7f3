/*
 * Handles a tap on one language row. It records the language in the start activity, then resets
 * the background of every other row in the shared list to white (-1); the tapped row itself is not
 * touched here.
 */
package com.jalnovex.dictionary.french.spell_game;

import android.view.View;

import java.util.Iterator;
import java.util.List;

final class ItemSelectClickListener implements View.OnClickListener {
    final SpellingGameStartActivity activity;
    final String language;
    final List views;

    ItemSelectClickListener(SpellingGameStartActivity gamestartactivity, String s, List list) {
        activity = gamestartactivity;
        language = s;
        views = list;
    }

    public final void onClick(View view) {
        SpellingGameStartActivity.selectLanguage(activity, language, view);
        Iterator iterator = views.iterator();
        do {
            if(!iterator.hasNext())
                break;
            View view1 = (View)iterator.next();
            if(view1 != view)
                view1.setBackgroundColor(-1);
        } while(true);
    }
}
