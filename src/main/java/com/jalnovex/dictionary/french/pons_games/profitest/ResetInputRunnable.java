/*
 * Runs a second after a wrong answer and puts the field back to neutral. It restores the plain
 * input background, keeping side padding with zero vertical padding, clears the text and removes
 * the mark.
 */
package com.jalnovex.dictionary.french.pons_games.profitest;

import com.jalnovex.dictionary.french.R;

final class ResetInputRunnable implements Runnable
{
	final ProfitestFragment fragment;

	ResetInputRunnable(ProfitestFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void run()
	{
		int tmpPaddingR = fragment.answerField.getPaddingRight();
		int tmpPaddingL = fragment.answerField.getPaddingLeft();
		fragment.answerField.setBackgroundResource(R.drawable.alphabet_soup_input);
		fragment.answerField.setPadding(tmpPaddingL, 0, tmpPaddingR, 0);
		// This fires the fragment's text watcher, which keeps checking disabled until new input
		// arrives.
		fragment.answerField.setText("");
		fragment.winStateImage.setBackgroundResource(0);
	}
}
