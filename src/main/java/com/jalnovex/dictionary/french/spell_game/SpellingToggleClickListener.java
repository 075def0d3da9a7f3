/*
 * Adds a word to the spelling list, or removes it, from the results screen, and sets the icon and
 * toast to the store's new selection state. It then re-evaluates the restart button against the
 * number of selected words for the current game language.
 */
package com.jalnovex.dictionary.french.spell_game;

import android.view.View;
import android.widget.ImageView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.AppUtils;
import com.evrivo.core.WordItem;
import com.evrivo.core.importer.SpellStatisticsStore;

final class SpellingToggleClickListener implements android.view.View.OnClickListener {
    final ResultsFragment fragment;
    final WordItem item;
    final ImageView icon;

    SpellingToggleClickListener(ResultsFragment resultsFragment, WordItem worditem, ImageView imageview) {
        fragment = resultsFragment;
        item = worditem;
        icon = imageview;
    }

    public final void onClick(View view) {
        // toggleSelected returns the state after the toggle, so false means the word was just
        // removed and the icon now offers to add it again.
        if(!fragment.statisticsStore.toggleSelected(item)) {
            icon.setImageResource(R.drawable.spelling_add);
            AppUtils.showToast(fragment.getActivity(), false, SpellGameMode.SPELLING_LIST);
        } else {
            icon.setImageResource(R.drawable.spelling_remove);
            AppUtils.showToast(fragment.getActivity(), true, SpellGameMode.SPELLING_LIST);
        }
        SpellStatisticsStore spellstatisticsstore = fragment.statisticsStore;
        GameActivity gameactivity = fragment.gameActivity;
        int i = spellstatisticsstore.countSelectedForLanguage(GameActivity.language);
        // restarting a changed-words game needs at least one selected word
        View button = fragment.restartButton;
        boolean flag;
        // For example, a changed-words game with 0 selected words gets a disabled button drawn at
        // 0.3 alpha; every other case enables the button at full opacity.
        if(i != 0 || !GameActivity.changedWordsGame)
            flag = true;
        else
            flag = false;
        button.setEnabled(flag);
        button = fragment.restartButton;
        float f;
        if(i != 0 || !GameActivity.changedWordsGame)
            f = 1.0F;
        else
            f = 0.3F;
        button.setAlpha(f);
    }
}
