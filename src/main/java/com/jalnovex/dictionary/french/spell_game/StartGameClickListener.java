/*
 * Launches GameActivity from the start screen. It passes the chosen language, whether the
 * changed-words radio button is checked, and a question count equal to the selected-word total
 * capped at ten: 4 selected words give 4 questions and 25 give 10.
 */
package com.jalnovex.dictionary.french.spell_game;

import android.content.Intent;
import android.view.View;

import com.jalnovex.dictionary.french.R;

final class StartGameClickListener implements View.OnClickListener {
	final SpellingGameStartActivity activity;
	
	StartGameClickListener(SpellingGameStartActivity gamestartactivity) {
		activity = gamestartactivity;
	}

	public final void onClick(View view) {
		if(activity.gameTypeGroup.getCheckedRadioButtonId() == R.id.changed_words)
			activity.changedWordsGame = true;
		else
			activity.changedWordsGame = false;
		int count = activity.statisticsStore.countSelectedForLanguage(activity.language);
		activity.startActivity((new Intent(activity.getApplication(), GameActivity.class)).putExtra("changedLang", activity.language).putExtra("game_type", activity.changedWordsGame).putExtra("countquestions", count > 10 ? 10 : count));
	}
}
